/*
 * Opens a system settings screen for a special permission and shows a long hint toast. When given
 * an action, it polls on a main-looper handler until the permission is granted. open posts a
 * Runnable that reschedules itself and calls isGranted on each run. Each open call starts its own
 * poll with its own counter.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.oh.app.R;

// Takes the user to the settings page of a special permission and, if asked, watches for the grant:
// the given action runs once the permission is granted (checked every second for a minute).
public final class PermissionGuide {
    public static final PermissionGuide INSTANCE = new PermissionGuide();

    private static final long CHECK_INTERVAL = 1000L;
    /**
     * Polling stops after this many failed checks. The first check is at 1 s, and each failure
     * adds one and posts again. The check at 60 s brings checks to 60, so at most 60 checks run.
     */
    private static final int MAX_CHECKS = 60;

    public enum Type {
        USAGE_ACCESS(Settings.ACTION_USAGE_ACCESS_SETTINGS, R.string.permission_guide_usage_access_hint);

        public final String settingsAction;
        public final int hintRes;

        Type(String settingsAction, int hintRes) {
            this.settingsAction = settingsAction;
            this.hintRes = hintRes;
        }
    }

    /**
     * Runs on the main looper, so the poll and onGranted run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private PermissionGuide() {
    }

    // Guides the user to grant usage access, then runs onGranted.
    public void start(Activity activity, Runnable onGranted) {
        open(activity, Type.USAGE_ACCESS, onGranted);
    }

    public void open(Activity activity, Type type, Runnable onGranted) {
        activity.startActivity(new Intent(type.settingsAction));
        // The hint string gets the app's label as its format argument.
        Toast.makeText(activity, activity.getString(type.hintRes,
                activity.getApplicationInfo().loadLabel(activity.getPackageManager())), Toast.LENGTH_LONG).show();
        if (onGranted != null) {
            // The poll keeps only the application context for its checks.
            Context context = activity.getApplicationContext();
            handler.postDelayed(new Runnable() {
                int checks;

                @Override
                public void run() {
                    // Once granted, onGranted runs once and the Runnable is not posted again.
                    if (isGranted(context, type)) {
                        onGranted.run();
                    } else if (++checks < MAX_CHECKS) {
                        handler.postDelayed(this, CHECK_INTERVAL);
                    }
                }
            }, CHECK_INTERVAL);
        }
    }

    /**
     * Reads the usage-stats app-op for this app's uid and package. Only MODE_ALLOWED counts as
     * granted, so default or ignored modes return false.
     */
    public static boolean isGranted(Context context, Type type) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
