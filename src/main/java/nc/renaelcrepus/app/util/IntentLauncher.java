package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

// Starts the intent a screen was asked to return to.
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
