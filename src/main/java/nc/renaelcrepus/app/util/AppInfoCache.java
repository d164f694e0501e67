/*
 * Keeps a process-wide cache of installed applications, the subset that has a launch intent, and
 * their labels and icons, all filled in the background once the class is initialized. One task
 * loads the installed and launchable apps and then schedules separate label and icon tasks,
 * because both of those read the launchable set. Some getters wait on loadLatch and return copies.
 * Others check whether the latch has reached zero and, while loading is still under way, query
 * PackageManager directly instead.
 */
package nc.renaelcrepus.app.util;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class AppInfoCache {
    // Counted down once by each of the three loading tasks.
    public static final CountDownLatch loadLatch;
    public static final Object lock;
    public static final PackageManager packageManager;
    /**
     * All installed apps keyed by package name, written by loadInstalledApps and cacheAppInfo.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> installedApps;
    /**
     * Subset of installedApps whose packages have a launch intent; the label and icon tasks
     * iterate only over this map.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableApps;
    /**
     * Bulk-filled only for launchable apps, while cacheAppInfo adds a label for any app it is
     * given.
     */
    public static final ConcurrentHashMap<String, String> appLabels;
    /**
     * Icons for launchable apps only, so other packages always miss here and fall back to
     * loadIcon.
     */
    public static final ConcurrentHashMap<String, Drawable> appIcons;

    public static final AppInfoCache instance = new AppInfoCache();

    static {
        // Calls getPackageManager on BaseApplication.appContext, so that context must already be
        // assigned when this class is first touched.
        PackageManager pm = BaseApplication.appContext.getPackageManager();
        Preconditions.checkNotNullExpressionValue(pm, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = pm;
        lock = new Object();
        installedApps = new ConcurrentHashMap();
        launchableApps = new ConcurrentHashMap();
        appLabels = new ConcurrentHashMap();
        appIcons = new ConcurrentHashMap();
        loadLatch = new CountDownLatch(3);
        // The scan starts on TaskExecutor's executor as soon as the class initializes; callers are
        // not held up by it unless they wait on the latch.
        TaskExecutor.executor.execute(AppInfoCache::loadInstalledApps);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The receiver is registered on the application context with a filter of two actions and
        // one data scheme.
        BaseApplication.appContext.registerReceiver(new PackageChangeReceiver(), intentFilter);
    }

    /**
     * Records one app in the maps; a null argument is ignored. Any exception is printed and
     * swallowed, so a failure partway leaves the earlier puts in place, for example an app in
     * installedApps with no label.
     */
    public static final void cacheAppInfo(AppInfoCache cache, ApplicationInfo applicationInfo) {
        boolean launchable;
        if (applicationInfo != null) {
            try {
                Preconditions.checkNotNullExpressionValue(applicationInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                installedApps.put(applicationInfo.packageName, applicationInfo);
                try {
                    // An app counts as launchable when PackageManager returns a launch intent for
                    // it; a RuntimeException here counts as not launchable, so the app is still
                    // recorded and labelled.
                    launchable = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    launchable = false;
                }
                if (launchable) {
                    Preconditions.checkNotNullExpressionValue(applicationInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    launchableApps.put(applicationInfo.packageName, applicationInfo);
                }
                Preconditions.checkNotNullExpressionValue(applicationInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                appLabels.put(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * First loading task: fills installedApps, derives launchableApps from it, counts down once,
     * then hands off to the label and icon tasks.
     */
    public static final void loadInstalledApps() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ProgressCounter progressCounter = new ProgressCounter();
        progressCounter.startTime = System.currentTimeMillis();
        ArrayList<ApplicationInfo> arrayList = new ArrayList<>();
        try {
            try {
                // 128 is PackageManager.GET_META_DATA. If the query fails the list stays empty,
                // and the rest of the load runs on empty maps.
                arrayList.addAll(packageManager.getInstalledApplications(128));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
        for (ApplicationInfo applicationInfo : arrayList) {
            ConcurrentHashMap<String, ApplicationInfo> concurrentHashMap = installedApps;
            String packageName = applicationInfo.packageName;
            Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            concurrentHashMap.put(packageName, applicationInfo);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - progressCounter.startTime);
        try {
            progressCounter.startTime = System.currentTimeMillis();
            // Works on a snapshot copy of installedApps values, so concurrent cacheAppInfo puts do
            // not disturb the iteration.
            launchableApps.putAll(ArrayUtils.getLaunchableApps(packageManager, new ArrayList<>(installedApps.values())));
        } catch (Exception e2) {
            e2.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Counting down in finally keeps waiters from being stuck forever when the launchable
            // step throws.
            loadLatch.countDown();
        }
        // Scheduled only after launchableApps is filled, because both tasks read it. The two tasks
        // run independently, and each counts down once when it ends.
        TaskExecutor.executor.execute(() -> loadLabels(progressCounter));
        TaskExecutor.executor.execute(() -> loadIcons(progressCounter));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Fetches labels for launchable apps only and merges them into appLabels. If the fetch throws,
     * nothing is merged, but the latch is still released.
     */
    public static final void loadLabels(ProgressCounter progressCounter) {
        Preconditions.checkNotNullParameter(progressCounter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            progressCounter.startTime = System.currentTimeMillis();
            appLabels.putAll(ArrayUtils.getLabels(packageManager, new ArrayList<>(launchableApps.values())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - progressCounter.startTime);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Fetches icons keyed by the launchable package names. As with labels, a failure adds nothing
     * but still counts the latch down.
     */
    public static final void loadIcons(ProgressCounter progressCounter) {
        Preconditions.checkNotNullParameter(progressCounter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            progressCounter.startTime = System.currentTimeMillis();
            appIcons.putAll(ArrayUtils.getIcons(packageManager, new ArrayList<>(launchableApps.keySet())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            appIcons.size();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Returns the icon straight from PackageManager. An unknown package or any other exception
     * gives null.
     */
    public final Drawable loadIcon(String str) {
        try {
            Drawable applicationIcon = packageManager.getApplicationIcon(str);
            // On API 26 or later an AdaptiveIconDrawable is drawn into an ARGB_8888 bitmap and
            // wrapped in a BitmapDrawable with no Resources. Any other drawable, or any drawable
            // on an older API, is returned unchanged.
            return (Build.VERSION.SDK_INT < 26 || applicationIcon == null || !(applicationIcon instanceof AdaptiveIconDrawable)) ? applicationIcon : new BitmapDrawable((Resources) null, BitmapUtils.drawableToBitmap(applicationIcon, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks until all three loading tasks have counted down, then returns a copy that callers may
     * change freely.
     */
    public final HashMap<String, Drawable> getAllIcons() {
        HashMap<String, Drawable> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Copied in finally, so an interrupted wait still returns whatever icons are cached so
            // far, possibly none.
            hashMap.putAll(appIcons);
        }
        return hashMap;
    }

    /**
     * An empty name gives null. Once loading is done the answer comes only from the cache, so a
     * package not recorded there gives null rather than a fresh query.
     */
    public final ApplicationInfo getApplicationInfo(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(str)) {
            return (ApplicationInfo) null;
        }
        if (loadLatch.getCount() == 0) {
            return installedApps.get(str);
        }
        try {
            return packageManager.getApplicationInfo(str, 128);
        } catch (Exception e) {
            e.printStackTrace();
            return (ApplicationInfo) null;
        }
    }

    /**
     * Uses cached names once loaded; before that it does a full live query through
     * getInstalledApplications, which is slower.
     */
    public final ArrayList<String> getInstalledPackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (loadLatch.getCount() == 0) {
            arrayList.addAll(installedApps.keySet());
        } else {
            Iterator<ApplicationInfo> it = getInstalledApplications().iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().packageName);
            }
        }
        return arrayList;
    }

    /**
     * Null gives null. After loading, a cached icon is returned; a miss, which happens for every
     * non-launchable app, fetches and converts the icon again on each call because the result is
     * not stored.
     */
    public final Drawable getIcon(String str) {
        if (str == null) {
            return (Drawable) null;
        }
        if (loadLatch.getCount() == 0) {
            Drawable drawable = appIcons.get(str);
            return drawable != null ? drawable : loadIcon(str);
        }
        return loadIcon(str);
    }

    /**
     * Same source rules as getInstalledPackageNames, but the names come back in a HashSet for
     * membership checks.
     */
    public final HashSet<String> getPackageNameSet() {
        HashSet<String> hashSet = new HashSet<>();
        if (loadLatch.getCount() == 0) {
            hashSet.addAll(installedApps.keySet());
        } else {
            Iterator<ApplicationInfo> it = getInstalledApplications().iterator();
            while (it.hasNext()) {
                hashSet.add(it.next().packageName);
            }
        }
        return hashSet;
    }

    public final boolean isLoaded() {
        return loadLatch.getCount() == 0;
    }

    /**
     * Always a fresh PackageManager query with GET_META_DATA, never the cache. Any failure yields
     * the list built so far, which is empty.
     */
    public final ArrayList<ApplicationInfo> getInstalledApplications() {
        ArrayList<ApplicationInfo> arrayList = new ArrayList<>();
        try {
            try {
                arrayList.addAll(packageManager.getInstalledApplications(128));
                return arrayList;
            } catch (Exception e) {
                e.printStackTrace();
                return arrayList;
            }
        } catch (Throwable th) {
        }
        return arrayList;
    }

    /**
     * An empty name gives null. The cache is used only when loading is done and the package has a
     * label there; otherwise the label is looked up live, and null is returned if the package is
     * not found.
     */
    public final String getAppLabel(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(str)) {
            return (String) null;
        }
        if (loadLatch.getCount() == 0 && appLabels.containsKey(str)) {
            return appLabels.get(str);
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 128);
            Preconditions.checkNotNullExpressionValue(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return (String) null;
        }
    }

    /**
     * The argument must be non-null, since its packageName is read before anything else. Cache
     * lookup and fallback follow the same rules as getAppLabel.
     */
    public final String getLabel(ApplicationInfo applicationInfo) {
        if (loadLatch.getCount() == 0 && appLabels.containsKey(applicationInfo.packageName)) {
            return appLabels.get(applicationInfo.packageName);
        }
        try {
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return (String) null;
        }
    }

    /**
     * Blocks on the latch; if interrupted, returns the launchable names cached so far.
     */
    public final ArrayList<String> getLaunchablePackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            arrayList.addAll(launchableApps.keySet());
        }
        return arrayList;
    }

    /**
     * Blocking copy of the launchable map, with the same partial result on interrupt as
     * getLaunchablePackageNames.
     */
    public final HashMap<String, ApplicationInfo> getLaunchableApplications() {
        HashMap<String, ApplicationInfo> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            hashMap.putAll(launchableApps);
        }
        return hashMap;
    }

    /**
     * Blocking copy of every cached label, including any added by cacheAppInfo for non-launchable
     * apps.
     */
    public final Map<String, String> getAppLabels() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            hashMap.putAll(appLabels);
        }
        return hashMap;
    }
}
