package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

// Device state and the permissions the app asks for.
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static Context context() {
        return BaseApplication.appContext;
    }

    // Usage access is granted (needed to see the foreground app and app sizes).
    public static boolean isSupported() {
        Context context = context();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    // Before Android 8, where app sizes come without usage access.
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    // The device is protected by a PIN, pattern or password.
    public static boolean isSecureDevice() {
        KeyguardManager keyguard = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    public static boolean isKeyguardLocked() {
        KeyguardManager keyguard = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isScreenOn() {
        PowerManager power = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }

    // The callers ask these two before sending the user to grant a permission:
    // each is true while that permission is still missing.
    public static boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context());
    }

    public static boolean hasUsageAccess() {
        return !isSupported();
    }

    // Like the two above, true while the exemption from battery optimization is still missing.
    public static boolean isBatteryOptimizationIgnored() {
        Context context = context();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && !power.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    // Opens the system's page for this app, where its permissions are granted.
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // Closes every screen of the app.
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
