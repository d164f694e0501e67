package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The password being set in the app lock guide, until the guide stores it in AppLockState.
public final class PasswordState {
    public static final PasswordState INSTANCE = new PasswordState();

    public static String pendingPassword = "";
    // 101: pattern, 102: PIN
    public static int lockType = 101;
    // The apps chosen in the guide to be locked.
    public static final ArrayList<String> pendingKeys = LockStore.packages;

    private PasswordState() {
    }

    public void save(String password, int type) {
        pendingPassword = password;
        lockType = type;
    }
}
