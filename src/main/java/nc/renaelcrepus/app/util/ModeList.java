package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The permissions the permission screens ask for, in the order they list them.
public final class ModeList {
    public static final ArrayList<PermissionRequester2.Permission> modes = new ArrayList<>();

    static {
        modes.add(PermissionRequester2.Permission.BACKGROUND_START_ACTIVITY);
        modes.add(PermissionRequester2.Permission.SYSTEM_ALERT_WINDOW);
        modes.add(PermissionRequester2.Permission.USAGE_ACCESS);
        modes.add(PermissionRequester2.Permission.ACCESS_NOTIFICATIONS);
        modes.add(PermissionRequester2.Permission.POST_NOTIFICATION);
    }

    private ModeList() {
    }

    public static ArrayList<PermissionRequester2.Permission> getModes() {
        return modes;
    }
}
