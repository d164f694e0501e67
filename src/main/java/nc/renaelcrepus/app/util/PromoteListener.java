package nc.renaelcrepus.app.util;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

// Brings the promote page back once the permission it asked for has been granted.
public final class PromoteListener implements SpecialPermissionManager.Callback {
    public final DonePagePromoteActivity activity;
    public final SpecialPermissionManager.Permission permission;

    public PromoteListener(DonePagePromoteActivity activity, SpecialPermissionManager.Permission permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onPermissionResult(SpecialPermissionManager.Permission permission) {
        DonePagePromoteActivity.bringToFront(activity);
    }
}
