package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.LinkedHashMap;

// App lock helpers: which foreground packages it considers, opening it, the lock screen's colour and layout.
public final class AppLockHelper {
    private AppLockHelper() {
    }

    public static boolean isLockEnabled() {
        return AppLockState.isEnabled();
    }

    public static boolean isEnabled() {
        return AppLockState.isEnabled();
    }

    // A package installed with the system image.
    public static boolean isSystemPackage(String packageName) {
        try {
            ApplicationInfo info = BaseApplication.appContext.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // This app itself.
    public static boolean isAppPackage(String packageName) {
        return TextUtils.equals(packageName, BaseApplication.appContext.getPackageName());
    }

    // The foreground package is still the one before it.
    public static boolean matches(String currentPackage, String previousPackage) {
        return TextUtils.equals(currentPackage, previousPackage);
    }

    // The apps the guide recommends locking, with a line on each; their names are hidden text
    // in the original, so this build recommends none.
    public static LinkedHashMap<String, String> getLabels() {
        return new LinkedHashMap<>();
    }

    // Opens app lock: its home once a password is set, else its guide.
    public static void addToWhitelist(Activity activity) {
        Class<?> target = AppLockState.isEnabled() ? AppLockHomeActivity.class : GuideAppLockActivity.class;
        activity.startActivity(new Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void reset(Activity activity) {
        addToWhitelist(activity);
    }

    public static boolean isLargeScreen() {
        Configuration configuration = BaseApplication.appContext.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    // The average colour of an icon's opaque pixels; 0 when it has none.
    public static int extractColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) >= 128) {
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }
}
