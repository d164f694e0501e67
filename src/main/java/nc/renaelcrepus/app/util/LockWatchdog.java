package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.oh.app.R;

// Watches for the overlay permission while the user is on its settings page.
// MSG_CHECK (obj: the Runnable to run once granted) checks every second; MSG_TIMEOUT gives up.
public final class LockWatchdog {
    public static final LockWatchdog INSTANCE = new LockWatchdog();

    public static final int MSG_CHECK = 10086;
    public static final int MSG_TIMEOUT = 10087;
    private static final long CHECK_INTERVAL = 1000L;

    public static final Handler handler = new Handler(Looper.getMainLooper(), LockWatchdog::handleMessage);

    private LockWatchdog() {
    }

    private static boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK:
                if (Settings.canDrawOverlays(BaseApplication.appContext)) {
                    handler.removeMessages(MSG_TIMEOUT);
                    if (msg.obj instanceof Runnable) {
                        ((Runnable) msg.obj).run();
                    }
                } else {
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_CHECK, msg.obj), CHECK_INTERVAL);
                }
                return true;
            case MSG_TIMEOUT:
                handler.removeMessages(MSG_CHECK);
                return true;
            default:
                return false;
        }
    }

    // Tells the user what to switch on on the settings page.
    public static void showGuide(Activity activity) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.app_lock_overlay_guide_hint,
                activity.getApplicationInfo().loadLabel(activity.getPackageManager())), Toast.LENGTH_LONG).show();
    }
}
