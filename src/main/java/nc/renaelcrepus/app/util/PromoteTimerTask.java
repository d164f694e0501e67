/*
 * A TimerTask that counts its runs and polls whether the user has granted the item's permission.
 * It stops at a grant or after 120 runs, cancelling both itself and the item's Timer. On a grant
 * it notifies the listener on the main thread.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

// Checks each second whether the user granted the promoted permission; gives up after two minutes.
public final class PromoteTimerTask extends TimerTask {
    public static final int TIMEOUT_SECONDS = 120;
    public final PromoteItem item;

    public PromoteTimerTask(PromoteItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        // Counts runs, not clock time; with a one-second period, 120 runs make two minutes.
        item.elapsed++;
        boolean granted = SpecialPermissionManager.checkPermission$default(SpecialPermissionManager.INSTANCE,
                item.listener.activity, item.type, null, 4) == SpecialPermissionManager.Status.GRANTED;
        if (granted || item.elapsed >= TIMEOUT_SECONDS) {
            // cancel() stops only this task; the Timer's own cancel below ends its thread, and
            // clearing the field drops the reference.
            cancel();
            if (item.timer != null) {
                item.timer.cancel();
                item.timer = null;
            }
            if (granted) {
                // run() executes on the Timer's thread, so the callback, which brings the activity
                // to the front, is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> item.listener.onPermissionResult(item.type));
            }
        }
    }
}
