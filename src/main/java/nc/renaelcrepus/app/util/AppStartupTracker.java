/*
 * Records launch facts in a named key-value store, namely a first-launch marker, the version name
 * first seen and the first launch time, and exposes them through static fields. ensureInitialized
 * guards recordLaunch with double-checked locking. recordLaunch reads the running version, then
 * writes each stored value only when it is absent.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class AppStartupTracker {
    /**
     * Holds the version stored at the first recorded launch, which may differ from the running
     * one.
     */
    public static String versionName = null;
    /**
     * Epoch milliseconds of the first recorded launch; 0 is the unset marker both here and in the
     * store.
     */
    public static Long installTime = 0L;
    /**
     * Version name of the running package, read again on every recordLaunch call.
     */
    public static String currentVersion = null;

    public static final String STORE_NAME = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public static final String FIRST_LAUNCH_KEY = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public static final String VERSION_KEY = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public static final String TIME_KEY = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Reads BaseApplication.appContext and, on a first launch, BaseApplication.instance, which
     * must then be non-null because that branch catches nothing.
     */
    public static void recordLaunch() {
        Context context = BaseApplication.appContext;
        MmkvStore store = MmkvStore.FACTORY.create(STORE_NAME);
        boolean hasKey = false;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            currentVersion = pi.versionName;
        } catch (Exception e) {
            currentVersion = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
        }

        String firstLaunchKey = FIRST_LAUNCH_KEY;
        Checks.checkNotNullParameter(firstLaunchKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or failing store counts as a first launch
        try {
            MMKV mmkv = store.mmkv;
            if (mmkv != null) {
                hasKey = mmkv.contains(firstLaunchKey);
            }
        } catch (Throwable e) {}

        if (!hasKey) {
            // Writing the marker first means the next process finds the key and skips this branch.
            store.putBoolean(FIRST_LAUNCH_KEY, true);

            final Application app = BaseApplication.instance;
            // Counts only activities created after registration and removes itself when as many
            // have been destroyed, e.g. two created brings the count to 2, two destroyed brings it
            // to 0 and unregisters.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public int activityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activityCount++;
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (--activityCount == 0) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {}
                @Override
                public void onActivityResumed(Activity activity) {}
                @Override
                public void onActivityPaused(Activity activity) {}
                @Override
                public void onActivityStopped(Activity activity) {}
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            });
        }

        // The first stored version wins: after an upgrade the stored value is non-empty, so
        // versionName keeps the older version while currentVersion shows the new one.
        versionName = store.getString(VERSION_KEY, "");
        if (TextUtils.isEmpty(versionName)) {
            versionName = currentVersion;
            store.putString(VERSION_KEY, versionName);
        }

        installTime = store.getLong(TIME_KEY, 0L);
        // A stored 0 means never saved, so the first run's clock time is stored and reused on
        // every later launch.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis();
            store.putLong(TIME_KEY, installTime);
        }
    }

    /**
     * Volatile so the unsynchronized fast-path read sees a write made by another thread.
     */
    public static volatile boolean initialized = false;

    public static void ensureInitialized() {
        if (initialized) {
            return;
        }

        synchronized (AppStartupTracker.class) {
            if (initialized) {
                return;
            }
            // Set before recordLaunch, so a reentrant call from the same thread returns instead of
            // running it again.
            initialized = true;
            recordLaunch();
        }
    }
}
