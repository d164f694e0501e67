package nc.renaelcrepus.app.util;

import android.content.Intent;

// Marks an intent with the place it was sent from.
public final class IntentExtras {
    private IntentExtras() {
    }

    public static void addSource(Intent intent, String source) {
        intent.putExtra(DialogBaseActivity.EXTRA_SOURCE, source);
    }
}
