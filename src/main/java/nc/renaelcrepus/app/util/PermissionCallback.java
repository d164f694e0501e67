package nc.renaelcrepus.app.util;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

// Asks for the battery saver's permissions one after another; after the last one it brings the
// battery saver screen back.
public final class PermissionCallback implements SpecialPermissionManager.Callback {
    public final Iterator iterator;
    public final BatterySaverDetailActivity activity;

    public PermissionCallback(Iterator iterator, BatterySaverDetailActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(SpecialPermissionManager.Permission permission) {
        if (iterator.hasNext()) {
            BatterySaverDetailActivity.requestNextPermission(activity, iterator);
        } else {
            activity.restartAction.invoke();
        }
    }
}
