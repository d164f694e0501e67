package com.oh.app.modules.phoneboost;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;


import com.oh.app.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import nc.renaelcrepus.app.util.AppInfoCache;

import static com.oh.app.Launch.onMain;
import static org.robolectric.Shadows.shadowOf;

/** Input made on the device for the boost, cooler and battery saver tests: apps, memory, time passing. */
public final class Device {

    private Device() {
    }

    /** Installs an app with a launcher activity. AppInfoCache is told as its package receiver would be on a
     *  device (its filter's action names are hidden, so the system's broadcast can't reach it here). */
    public static void installApp(String packageName, String label, int flags) throws Exception {
        install(packageName, label, flags);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        cache(packageName);
    }

    /** Installs an app without a launcher activity (a plug-in or service package). */
    public static void installHeadlessApp(String packageName) throws Exception {
        install(packageName, null, 0);
        cache(packageName);
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void cache(String packageName) throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        AppInfoCache.cacheAppInfo(AppInfoCache.instance, info);
    }

    /** The memory the system reports: total and available bytes. */
    public static ActivityManager setMemory(long total, long available) {
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf(am).setMemoryInfo(info);
        return am;
    }

    /** Taps the home page's module entry with that title and returns the intent it starts. */
    public static Intent openFromHome(int titleRes) throws Exception {
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        Resources res = main.getResources();
        for (int i = 1; i <= 6; i++) {
            int title = res.getIdentifier("title_" + i + "_label", "id", main.getPackageName());
            int container = res.getIdentifier("module_" + i + "_container", "id", main.getPackageName());
            TextView label = onMain(() -> main.findViewById(title));
            if (label != null && main.getString(titleRes).contentEquals(label.getText())) {
                onMain(() -> main.findViewById(container).performClick());
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no home entry " + main.getString(titleRes));
    }

    /** Robolectric resets the animation handler on the test thread only. The app's main looper runs on its own
     *  thread here, where animations an earlier test left running keep new ones from being scheduled. */
    public static void resetAnimations() throws Exception {
        onMain(() -> {
            Class<?> handler = Class.forName("android.animation.AnimationHandler");
            ((ThreadLocal<?>) ReflectionHelpers.getStaticField(handler, "sAnimatorHandler")).remove();
            return null;
        });
    }

    /** Lets the app's time pass in small steps until the condition holds (background work included). */
    public static void waitFor(BooleanSupplier condition, long maxMillis) throws Exception {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
