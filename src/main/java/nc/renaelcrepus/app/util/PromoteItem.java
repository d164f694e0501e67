package nc.renaelcrepus.app.util;

import java.util.Timer;

// A permission the promote page asked for, and the timer that watches for the user granting it.
public final class PromoteItem {
    public final SpecialPermissionManager.Permission type;
    public final PromoteListener listener;
    public Timer timer;
    // seconds since the settings screen was opened
    public int elapsed;

    public PromoteItem(SpecialPermissionManager.Permission type, PromoteListener listener) {
        this.type = type;
        this.listener = listener;
    }
}
