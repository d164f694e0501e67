package nc.renaelcrepus.app.util;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

// Brings the promote page back once the permission it asked for has been granted.
public final class PromoteListener implements PermissionRequester2.Callback {
    public final DonePagePromoteActivity activity;
    public final PermissionRequester2.Permission permission;

    public PromoteListener(DonePagePromoteActivity activity, PermissionRequester2.Permission permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onPermissionResult(PermissionRequester2.Permission permission) {
        DonePagePromoteActivity.bringToFront(activity);
    }
}
