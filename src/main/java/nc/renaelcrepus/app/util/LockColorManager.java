/*
 * Process-wide holder for the app-lock screen. It keeps the single overlay, the package and label
 * being locked, an optional dismissal callback and a cache of per-package background colors.
 * initLoader must run first: it builds the overlay with a LoaderListener and starts a background
 * thread that fills the color cache. Until then, setLockInfo and setCurrentPackage silently do
 * nothing to the screen because the overlay is null. Both touch the overlay only on the main
 * thread, calling it directly when already there and otherwise posting showLock or refreshLock
 * through mainHandler.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.R;

import java.util.concurrent.ConcurrentHashMap;

public final class LockColorManager {

    public static final MmkvStore prefs;

    public static String lockedPackage = "";
    public static String lockedLabel = "";
    public static Callback callback;
    /**
     * Null until initLoader runs; every reader checks for null before use.
     */
    public static LockScreenOverlay loader;
    public static final Handler mainHandler;
    /**
     * Concurrent because preloadColors fills it on a worker thread while getColor may run on the
     * main thread. It rejects null keys, so getColor needs a non-null package name.
     */
    public static ConcurrentHashMap<String, Integer> colorCache;

    public static final LockColorManager INSTANCE = new LockColorManager();

    public static final void refreshLock() {
        LockScreenOverlay loader2 = loader;
        if (loader2 != null) {
            loader2.onUnlock();
        }
    }

    public static final void showLock() {
        LockScreenOverlay loader2 = loader;
        if (loader2 != null) {
            loader2.show();
        }
    }

    /**
     * Runs on the thread started by initLoader. It warms the cache so later getColor calls on the
     * main thread are cache hits.
     */
    public static final void preloadColors() {
        for (String pkg : AppLockState.getLockedPackages()) {
            INSTANCE.getColor(pkg);
        }
    }

    /**
     * Memoizes one background color per package. Two fixed package names get a fixed resource
     * color blended with the 40% black overlay. Any other package uses its icon: a non-bitmap or
     * missing icon, or an extracted color of 0, falls back to the dark blue resource; otherwise
     * the extracted color is blended with the same black overlay. If two threads miss the cache at
     * once, both compute and the later put wins.
     */
    public final int getColor(String packageName) {
        if (colorCache.containsKey(packageName)) {
            Object obj2 = colorCache.get(packageName);
            return ((Number) obj2).intValue();
        }
        if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(BaseApplication.appContext.getResources().getColor(R.color.recent_apps_lock_page_background), BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
        } else if (TextUtils.equals(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(BaseApplication.appContext.getResources().getColor(R.color.app_uninstallation_lock_page_background), BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
        } else {
            Drawable icon = AppInfoCache.instance.getIcon(packageName);
            if (icon == null || !(icon instanceof BitmapDrawable)) {
                colorCache.put(packageName, Integer.valueOf(BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background)));
            } else {
                Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                int eColor = AppLockHelper.extractColor(bitmap);
                if (eColor == 0) {
                    colorCache.put(packageName, Integer.valueOf(BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background)));
                } else {
                    colorCache.put(packageName, Integer.valueOf(BitmapUtils.blendColors(eColor, BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent))));
                }
            }
        }
        Integer num = colorCache.get(packageName);
        // After the puts above the entry is present; the null check only guards a missing entry
        // and then returns dark blue.
        return num == null ? BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background) : num.intValue();
    }

    public final void setLockInfo(String pkg, String label) {
        lockedPackage = pkg;
        lockedLabel = label;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Calls the overlay directly when already on the main thread, avoiding a needless post and
        // showing the overlay before this method returns.
        if (ArrayUtils.isMainThread()) {
            LockScreenOverlay loader2 = loader;
            if (loader2 != null) {
                loader2.show();
            }
            return;
        }
        // Off the main thread the show is deferred, so it happens after this method returns and
        // reads the loader field at run time.
        mainHandler.post(LockColorManager::showLock);
    }

    public final void setCurrentPackage(String pkg) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
        if (ArrayUtils.isMainThread()) {
            LockScreenOverlay loader2 = loader;
            if (loader2 != null) {
                loader2.onUnlock();
            }
            return;
        }
        // Same main-thread handoff as setLockInfo, but it refreshes the overlay through onUnlock
        // instead of showing it.
        mainHandler.post(LockColorManager::refreshLock);
    }

    public final void initLoader() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Replacing the overlay here drops any earlier one; later show and refresh calls go only
        // to this new instance.
        loader = new LockScreenOverlay(new LoaderListener());
        new Thread(LockColorManager::preloadColors).start();
    }

    public final void setCallback(Callback dismissCallback) {
        // Stored statically and read by LoaderListener on each unlock, so passing null stops the
        // forwarding.
        callback = dismissCallback;
    }

    public interface Callback {
        void accept(String packageName);
    }

    static {
        prefs = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bound to the main looper so the runnables posted above always run on the UI thread,
        // whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        colorCache = new ConcurrentHashMap<>();
    }
}
