/*
 * Builds the list of five permissions once, when the class loads; getModes returns that same
 * mutable list, so a change made through it is seen by every caller.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The permissions the permission screens ask for, in the order they list them.
public final class ModeList {
    public static final ArrayList<SpecialPermissionManager.Permission> modes = new ArrayList<>();

    static {
        modes.add(SpecialPermissionManager.Permission.BACKGROUND_START_ACTIVITY);
        modes.add(SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW);
        modes.add(SpecialPermissionManager.Permission.USAGE_ACCESS);
        modes.add(SpecialPermissionManager.Permission.ACCESS_NOTIFICATIONS);
        modes.add(SpecialPermissionManager.Permission.POST_NOTIFICATION);
    }

    private ModeList() {
    }

    public static ArrayList<SpecialPermissionManager.Permission> getModes() {
        return modes;
    }
}
