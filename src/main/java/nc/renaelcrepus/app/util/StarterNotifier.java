package nc.renaelcrepus.app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

// Starts an activity from outside the app's screens (a receiver or a background thread).
public final class StarterNotifier {
    private StarterNotifier() {
    }

    public static void startExternalActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
