package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.os.Looper;

// Small helpers of the app lock.
public final class AppUtils {
    private AppUtils() {
    }

    // Marks the intent with the place it was started from.
    public static void tagIntent(Intent intent, String source) {
        intent.putExtra(DialogBaseActivity.EXTRA_SOURCE, source);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
