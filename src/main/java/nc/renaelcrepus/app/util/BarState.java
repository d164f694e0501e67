package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.PowerManager;

// State of the organizer's bar notification as its provider sees it.
public final class BarState {
    private BarState() {
    }

    // While the screen is on the user may be looking at the notification shade: the bar is then
    // removed a moment later, after the shade has collapsed.
    public static boolean shouldDelayCancel() {
        PowerManager powerManager = (PowerManager) BaseApplication.appContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
