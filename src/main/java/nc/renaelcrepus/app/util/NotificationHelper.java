/*
 * Cancels a posted notification by its id, using a compat notification manager obtained from the
 * stored context on each call.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

// Removes the app's notifications from the status bar.
public final class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public final void cancel(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
