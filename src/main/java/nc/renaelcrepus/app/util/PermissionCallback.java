package nc.renaelcrepus.app.util;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

// Asks for the battery saver's permissions one after another; after the last one it brings the
// battery saver screen back.
public final class PermissionCallback implements PermissionRequester2.Callback {
    public final Iterator iterator;
    public final BatterySaverDetailActivity activity;

    public PermissionCallback(Iterator iterator, BatterySaverDetailActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(PermissionRequester2.Permission permission) {
        if (iterator.hasNext()) {
            BatterySaverDetailActivity.requestNextPermission(activity, iterator);
        } else {
            activity.restartAction.invoke();
        }
    }
}
