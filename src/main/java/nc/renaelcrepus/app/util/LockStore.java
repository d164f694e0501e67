package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The apps chosen in the app lock guide, kept until the password is set (PasswordState.pendingKeys is this list).
public final class LockStore {
    public static final ArrayList<String> packages = new ArrayList<>();

    private LockStore() {
    }
}
