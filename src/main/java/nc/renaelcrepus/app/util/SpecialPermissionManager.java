/*
 * Checks and requests the special permissions of one app through a single shared instance.
 * getStatus asks the system afresh on each call. request opens the granting screen or runtime
 * prompt and, only when that works, stores pendingPermission and pendingCallback. refresh runs
 * from onHostResume, onActivityStart and StartupSetup, hands that pair to the callback once and
 * clears it. Only one pair is kept, so a newer request replaces an older one without calling the
 * older callback.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.oh.app.permission.PermissionGuideActivity;

import java.io.Serializable;

// The special permissions that the user grants on a system settings screen: their state, the screen
// that grants each, the guide shown over that screen, and the callback run when the user comes back.
public final class SpecialPermissionManager {

    /**
     * The pending pair lives on this one instance, so the activity that asks and the one that
     * resumes share it.
     */
    public static final SpecialPermissionManager INSTANCE = new SpecialPermissionManager();

    /**
     * Request code for the runtime notification prompt on API 33 and later.
     */
    private static final int REQUEST_POST_NOTIFICATIONS = 0x5052;
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    // The permission asked for last and whom to tell once the user is back in the app.
    public Permission pendingPermission;
    /**
     * The callback gets only the permission, not a status, so it must call getStatus again to
     * learn the outcome.
     */
    public Callback pendingCallback;

    private SpecialPermissionManager() {
    }

    /**
     * BACKGROUND_START_ACTIVITY is checked like SYSTEM_ALERT_WINDOW, but request sends it to the
     * app details page.
     */
    public enum Permission {
        ACCESSIBILITY,
        USAGE_ACCESS,
        SYSTEM_ALERT_WINDOW,
        BACKGROUND_START_ACTIVITY,
        ACCESS_NOTIFICATIONS,
        ACCESS_NOTIFICATION_POLICY,
        POST_NOTIFICATION,
        BATTERY_OPTIMIZATION
    }

    // RESTRICTED: the permission does not exist on this Android version, so there is nothing to grant.
    public enum Status {
        GRANTED,
        DENIED,
        RESTRICTED
    }

    // GRANTED: the screen that grants the permission was opened; DENIED: no screen could be opened.
    public enum RequestResult {
        GRANTED,
        DENIED
    }

    public interface Callback {
        void onPermissionResult(Permission permission);
    }

    // What the guide screen shows over a settings screen.
    public static final class Request implements Serializable {
        /**
         * Only plain strings, so the whole Request can be serialized into the guide activity's
         * Intent extra.
         */
        private String title;
        private String subTitle;
        private final String animation;
        private final String flag;

        public Request(String title, String subTitle, String animation, String flag) {
            this.title = title;
            this.subTitle = subTitle;
            this.animation = animation;
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getAnimation() {
            return animation;
        }

        public String getFlag() {
            return flag;
        }
    }

    // ---- state

    public Status getStatus(Context context, Permission permission, String packageName) {
        // Nothing is cached; each call asks the system again.
        switch (permission) {
            case ACCESSIBILITY: {
                String services = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                // The setting is null when no service is enabled, which gives DENIED. The trailing
                // slash stops a package like com.a from matching com.ab/Svc.
                boolean enabled = services != null && services.contains(packageName + "/");
                return enabled ? Status.GRANTED : Status.DENIED;
            }
            case USAGE_ACCESS: {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // Only MODE_ALLOWED counts; MODE_DEFAULT, the state before the user touches the
                // switch, gives DENIED.
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName);
                return mode == AppOpsManager.MODE_ALLOWED ? Status.GRANTED : Status.DENIED;
            }
            case SYSTEM_ALERT_WINDOW:
            case BACKGROUND_START_ACTIVITY:
                // Android lets an app that may draw over other apps start activities from the background.
                if (Build.VERSION.SDK_INT < 23) {
                    return Status.RESTRICTED;
                }
                // canDrawOverlays answers for the calling app only, so packageName plays no part
                // in this case.
                return Settings.canDrawOverlays(context) ? Status.GRANTED : Status.DENIED;
            case ACCESS_NOTIFICATIONS:
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(packageName)
                        ? Status.GRANTED : Status.DENIED;
            case ACCESS_NOTIFICATION_POLICY: {
                if (Build.VERSION.SDK_INT < 23) {
                    return Status.RESTRICTED;
                }
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                return manager.isNotificationPolicyAccessGranted() ? Status.GRANTED : Status.DENIED;
            }
            case POST_NOTIFICATION:
                // Reads the app of the given context, not packageName, and gives no RESTRICTED on
                // any version.
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? Status.GRANTED : Status.DENIED;
            case BATTERY_OPTIMIZATION: {
                if (Build.VERSION.SDK_INT < 23) {
                    return Status.RESTRICTED;
                }
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return powerManager.isIgnoringBatteryOptimizations(packageName) ? Status.GRANTED : Status.DENIED;
            }
            default:
                return Status.DENIED;
        }
    }

    // The state of the permission for a package; with bit 4 of mask set, for this app.
    public static Status checkStatus(SpecialPermissionManager requester, Context context, Permission permission,
            String packageName, int mask) {
        // Mask 0 passes packageName as it is, so a null name reaches getStatus unchanged, where
        // the accessibility case would search for "null/".
        if ((mask & 4) != 0) {
            packageName = context.getPackageName();
        }
        return requester.getStatus(context, permission, packageName);
    }

    /**
     * This and the three methods below all forward unchanged to checkStatus and share its mask
     * rule.
     */
    public static Status check(SpecialPermissionManager requester, Context context, Permission permission,
            String packageName, int mask) {
        return checkStatus(requester, context, permission, packageName, mask);
    }

    public static Status checkPermission(SpecialPermissionManager requester, Context context, Permission permission,
            String packageName, int mask) {
        return checkStatus(requester, context, permission, packageName, mask);
    }

    public static Status checkPermission$default(SpecialPermissionManager requester, Context context,
            Permission permission, String packageName, int mask) {
        return checkStatus(requester, context, permission, packageName, mask);
    }

    public static Status getPermissionState$default(SpecialPermissionManager requester, Context context,
            Permission permission, String packageName, int mask) {
        return checkStatus(requester, context, permission, packageName, mask);
    }

    // ---- asking

    // Opens the screen that grants the permission; the callback runs when the user is back in the app.
    public RequestResult request(Activity activity, Permission permission, Callback callback) {
        // Used for the package: Uris that open this app's own page on screens that take one.
        String packageName = activity.getPackageName();
        Intent intent;
        switch (permission) {
            case ACCESSIBILITY:
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                break;
            case USAGE_ACCESS:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case SYSTEM_ALERT_WINDOW:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                break;
            case ACCESS_NOTIFICATIONS:
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            case ACCESS_NOTIFICATION_POLICY:
                intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                break;
            case POST_NOTIFICATION:
                // On API 33 and later, notifications use a runtime prompt. GRANTED here means only
                // that the prompt was requested, not that the user allowed it.
                if (Build.VERSION.SDK_INT >= 33) {
                    pendingPermission = permission;
                    pendingCallback = callback;
                    ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
                    return RequestResult.GRANTED;
                }
                // Below API 33, the app's notification settings are opened for the package named
                // in EXTRA_APP_PACKAGE.
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                break;
            case BATTERY_OPTIMIZATION:
                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + packageName));
                break;
            case BACKGROUND_START_ACTIVITY:
            // BACKGROUND_START_ACTIVITY and any unlisted value go to the app details page.
            default:
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                break;
        }
        // Fails with ActivityNotFoundException when no screen handles the action, or with
        // SecurityException. Either gives DENIED and leaves any earlier pending pair in place.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            return RequestResult.DENIED;
        }
        // Set only after a successful start, so a failed launch leaves no callback for refresh to
        // run.
        pendingPermission = permission;
        pendingCallback = callback;
        return RequestResult.GRANTED;
    }

    public static RequestResult request$default(SpecialPermissionManager requester, Activity activity, Permission permission,
            Callback callback, int mask) {
        // Bit 4 drops the callback. request then stores null, which still overwrites an earlier
        // pending callback, and refresh calls nothing for it.
        if ((mask & 4) != 0) {
            callback = null;
        }
        return requester.request(activity, permission, callback);
    }

    // Shows the guide that tells the user what to switch on the settings screen.
    public void show(Activity activity, Permission permission, Callback callback) {
        Request guide = new Request(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, PermissionGuideActivity.class)
                .putExtra(PermissionGuideActivity.EXTRA_KEY, guide)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // With a null callback, the pair that request just stored is kept; requestPermission
        // relies on this.
        if (callback != null) {
            pendingPermission = permission;
            pendingCallback = callback;
        }
    }

    // Opens the settings screen for the permission with the guide over it.
    public void requestPermission(Activity activity, Permission permission, Callback callback) {
        // The guide follows only a settings screen that actually opened. POST_NOTIFICATION is left
        // out on every API level, including the runtime prompt.
        if (request(activity, permission, callback) == RequestResult.GRANTED
                && permission != Permission.POST_NOTIFICATION) {
            show(activity, permission, null);
        }
    }

    // ---- coming back

    // The user is back in the app: tells the pending callback, once.
    public void refresh() {
        // Both fields are read and cleared before the callback runs. A callback that starts a new
        // request keeps its new pair, and a second refresh finds nothing.
        Permission permission = pendingPermission;
        Callback callback = pendingCallback;
        pendingPermission = null;
        pendingCallback = null;
        // When either field is null, nothing is called, but both are still cleared.
        if (permission != null && callback != null) {
            callback.onPermissionResult(permission);
        }
    }

    /**
     * Either lifecycle hook delivers the result, whichever runs first; the other finds the pair
     * empty.
     */
    public void onHostResume() {
        refresh();
    }

    public void onActivityStart() {
        refresh();
    }
}
