/*
 * Decides, whenever the foreground app changes or a screen broadcast arrives, whether to pass a
 * package and its label to LockColorManager.setLockInfo to show the lock, or only record the
 * package with setCurrentPackage. The static block starts things: when AppLockState is ready, on
 * supported devices it registers a screen listener and leaves the lock inactive until the screen
 * turns on, and elsewhere it starts at once. Screen-on and screen-off then call startOrPost and
 * stopOrPost, which run start and stop on the main thread. start registers the broadcast receiver
 * and the top-app listener, and stop removes them and clears the stored relock keys and counters.
 * All state is static and shared through INSTANCE.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinates app locking.
 *
 * Features:
 * - Two lock modes (a list of packages or a single package)
 * - Top app monitoring
 * - Screen state handling
 * - Call state protection
 * - Lock screen management
 *
 * Shows the lock screen when a locked app comes to the foreground.
 */
public final class AppLockManager {

    /**
     * The single instance that the static callbacks and the static block call into.
     */
    public static final AppLockManager INSTANCE = new AppLockManager();

    /**
     * Set by setSuppressed(true) and cleared 250 s later by resetSuppressed, or at once by
     * setSuppressed(false); while set, each screen-on lets one decoded package through for 6 s.
     */
    public static final AtomicBoolean suppressed = new AtomicBoolean();
    /**
     * Set by start and cleared by stop, so repeated calls of either return early and the receiver
     * is registered and unregistered in pairs.
     */
    public static final AtomicBoolean started = new AtomicBoolean();
    /**
     * Becomes true once the screen listener is added, so registerScreenListener adds it at most
     * once.
     */
    public static final AtomicBoolean hooked = new AtomicBoolean();
    /**
     * Packages that pass without the lock until lockPackage, reload or stop removes them; writes
     * go through methods synchronized on INSTANCE.
     */
    public static final HashSet<String> unlockedPackages = new HashSet<>();
    /**
     * Filled by start with one decoded package and cleared by stop; a package listed here is not
     * locked while isInCall returns true.
     */
    public static final ArrayList<String> protectedPackages = new ArrayList<>();

    /**
     * Holds the relock keys and one attempt counter per package, stored under the package name
     * itself.
     */
    public static KeyValueStore prefs = KeyValueStore.Companion.createStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Null before start and after stop, which isInCall treats as being in a call.
     */
    public static TelephonyManager telephonyManager;
    /**
     * One-shot pass: the next time this exact package reaches the top it is let through and the
     * field is reset.
     */
    public static String pendingPackage = "";
    /**
     * One-shot prefix pass, tested against the lower-cased top package and cleared on the first
     * match.
     */
    public static String tempPackage = "";
    // 1: a stored list of packages, 2: a single stored package
    public static int lockMode = 2;
    /**
     * Set to 5 by start; in mode 1 the hint toast shows only while a package's counter is below
     * this.
     */
    public static int maxAttempts;
    /**
     * Main-looper handler for start and stop calls from other threads and for the delayed resets.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Checks run in a fixed order and each exemption returns before the next, so only a package
     * that is locked, not exempt and has a non-empty label reaches setLockInfo; every other path
     * only records the package as current.
     */
    public static final TopAppMonitor.Listener topAppListener = (currentTopActivity, prevTopActivity) -> {
        if (AppLockHelper.isSystemPackage(currentTopActivity)) {
            currentTopActivity = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AppLockHelper.isAppPackage(currentTopActivity)) {
            if (AppLockHelper.matches(currentTopActivity, prevTopActivity)) {
                currentTopActivity = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                return;
            }
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTopActivity);

        // An empty name is only recorded as current and never locked.
        if (currentTopActivity.length() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            return;
        }

        // Relock state lets an already unlocked package through: mode 1 checks the stored package
        // list, mode 2 the single stored package. Other modes skip straight to the lock checks.
        switch (lockMode) {
            case 1:

                String lockedPackages = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // A null stored value is treated as empty before splitting on the decoded
                // separator.
                if (StringUtils.split(lockedPackages == null ? "" : lockedPackages, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).contains(currentTopActivity)) {
                    int attempts = prefs.getInt(currentTopActivity, 0);
                    // The counter is read before it is raised: visits with counters 0 through 4
                    // show the toast and leave 1 through 5, and from the sixth visit on, with
                    // counter 5 or more, the package passes silently.
                    if (attempts < maxAttempts) {
                        Toast toast = new Toast(BaseApplication.appContext);
                        toast.setView(View.inflate(BaseApplication.appContext, R.layout.toast_hint_lock_after_screen_off, null));
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                    // The raised count is stored under the package name, the same key that stop,
                    // setLockMode and removeProtectedPackage remove.
                    prefs.putInt(currentTopActivity, ++attempts);
                    LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                break;
            case 2:

                String current = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (TextUtils.equals(current, currentTopActivity)) {
                    LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                // Moving to a different package forgets the stored one, so coming back to it goes
                // through the lock checks again.
                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                break;
        }

        // Packages that AppLockState does not report as locked are only recorded.
        if (!AppLockState.isLocked(currentTopActivity)) {

            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // One decoded package is let through whenever DeviceUtils.isSecureDevice() is true.
        if (TextUtils.equals(currentTopActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) && DeviceUtils.isSecureDevice()) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            return;
        }

        // The pending package passes once and the field is cleared, so its next visit is checked
        // normally.
        if (TextUtils.equals(currentTopActivity, pendingPackage)) {

            pendingPackage = "";
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            return;
        }

        if (tempPackage.length() > 0) {

            // Only the top package is lower-cased; tempPackage is passed to StringUtils.startsWith
            // as stored.
            String currentLower = currentTopActivity.toLowerCase();

            boolean isSet = StringUtils.startsWith(currentLower, tempPackage, false, 2);

            if (isSet) {
                tempPackage = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
                return;
            }
        }

        if (unlockedPackages.contains(currentTopActivity)) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            return;
        }

        // During a call, or when no TelephonyManager is held, the protected packages are not
        // locked.
        if (INSTANCE.isInCall() && protectedPackages.contains(currentTopActivity)) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
            return;
        }

        // Two decoded packages get fixed decoded labels; any other package is looked up in
        // AppInfoCache, and one with no ApplicationInfo is only recorded.
        String label;

        if (TextUtils.equals(currentTopActivity, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(currentTopActivity, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            ApplicationInfo appInfo = AppInfoCache.instance.getApplicationInfo(currentTopActivity);
            if (appInfo == null) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
                return;
            }
            label = AppInfoCache.instance.getLabel(appInfo);
        }

        // A null or empty label falls through to recording only, so the lock is never shown
        // without a label.
        if (label != null && label.length() != 0) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LockColorManager.INSTANCE.setLockInfo(label, currentTopActivity);
            return;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LockColorManager.INSTANCE.setCurrentPackage(currentTopActivity);
    };

    /**
     * Receives the three decoded actions that start registers. The first leads to no state change,
     * the second shows the lock for the current top package and the third resets the relock state.
     */
    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if ((intent == null) || (intent.getAction() == null)) {
                return;
            }

            if (Checks.isEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

            } else if (Checks.isEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                // Uses TopAppMonitor's last known top package rather than a change event. Only the
                // isLocked, call and label tests are repeated, so unlocked, pending, temporary and
                // relocked packages are locked here too.
                String topPackage = TopAppMonitor.INSTANCE.getTopPackage();
                if (TextUtils.isEmpty(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (!AppLockState.isLocked(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (INSTANCE.isInCall() && protectedPackages.contains(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                ApplicationInfo appInfo = AppInfoCache.instance.getApplicationInfo(topPackage);
                if (appInfo == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                String label = AppInfoCache.instance.getLabel(appInfo);
                if (label == null || label.length() == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockColorManager.INSTANCE.setLockInfo(label, topPackage);

            } else if (Checks.isEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // Mode 2 clears the single stored package; mode 1 removes each listed package's
                // counter and then clears the list; other modes leave the prefs alone.
                switch (lockMode) {
                    case 2:
                        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        break;
                    case 1:
                        String currentLockedPackageStr = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        List<String> packages = StringUtils.split(currentLockedPackageStr, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                        ArrayList<String> packagesCopy = new ArrayList<>(packages);
                        for (String pkg : packagesCopy) {
                            prefs.remove(pkg);
                        }
                        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * On screen-on: start, set a decoded flag in a decoded store under the AppLockState class
     * lock, let one decoded package through for 6 s when suppressed, then bring MainActivity
     * forward. On screen-off: stop.
     */
    public static final ScreenMonitor.Listener screenStateListener = screenOn -> {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), screenOn);

        if (screenOn) {

            INSTANCE.startOrPost();

            synchronized (AppLockState.class) {
                KeyValueStore store = KeyValueStore.Companion.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
                store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }

            if (suppressed.get()) {

                INSTANCE.addUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // removeUnlockLater removes the same decoded package after 6000 ms.
                mainHandler.postDelayed(AppLockManager::removeUnlockLater, 6000L);
            }

            Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
            AppUtils.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK is required to start an activity from the application context; CLEAR_TOP
            // with SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseApplication.appContext.startActivity(intent);
        } else {

            INSTANCE.stopOrPost();
        }
    };

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Nothing starts unless AppLockState is ready and reports version 1 or higher.
        if (AppLockState.isReady() && AppLockState.getVersion() >= 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            INSTANCE.registerScreenListener();

            // Supported devices wait for the first screen-on to start; elsewhere
            // registerScreenListener adds nothing, so the lock starts here and no screen listener
            // stops it.
            if (DeviceUtils.isSupported()) {
                AppLockState.setActive(false);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                INSTANCE.startOrPost();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * Synchronized on INSTANCE, the same monitor that reload takes with synchronized(this).
     */
    public synchronized void addUnlockedPackage(String pkg) {
        unlockedPackages.add(pkg);
    }

    public boolean isInCall() {
        // Any state other than idle, ringing or off-hook, counts as a call; with no manager the
        // result is also true.
        return telephonyManager == null || telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public void registerScreenListener() {
        if (hooked.get()) {
            return;
        }

        if (DeviceUtils.isSupported()) {

            ScreenMonitor.INSTANCE.addListener(screenStateListener, mainHandler);
            hooked.set(true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Sets the started flag, reads the relock mode, fills protectedPackages, hooks
     * LockColorManager, then registers the receiver and the top-app listener, in that order.
     */
    public void start() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (started.get()) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        started.set(true);
        AppLockState.setActive(true);

        // The start time is recorded only on the first start ever and kept across later starts.
        if (AppLockState.getStartTime() == 0L) {
            AppLockState.setStartTime(System.currentTimeMillis());
        }

        lockMode = AppLockState.getRelockMode();
        maxAttempts = 5;
        protectedPackages.clear();
        protectedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        telephonyManager = (TelephonyManager) BaseApplication.getAppContext().getSystemService(TelephonyManager.class);
        LockColorManager.INSTANCE.initLoader();
        // LockCallback passes each non-empty package LockColorManager reports to
        // addProtectedPackage, which writes the relock prefs, not the protectedPackages list.
        LockColorManager.INSTANCE.setCallback(new LockCallback());
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseApplication.getAppContext().registerReceiver(screenReceiver, filter);
        TopAppMonitor.INSTANCE.addListener(topAppListener);
        // The job is keyed by the class name; stop removes it by AppLockManager.class.getName(),
        // which matches because the class is final.
        TopAppMonitor.INSTANCE.schedule(100L, INSTANCE.getClass().getName());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Undoes start in reverse: flags, call state, listeners, receiver, then the overlay, the
     * caches, and the stored relock keys and counters.
     */
    public void stop() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (!started.get()) {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        started.set(false);
        AppLockState.setActive(false);
        protectedPackages.clear();
        telephonyManager = null;

        TopAppMonitor.INSTANCE.removeListener(AppLockManager.class.getName());
        TopAppMonitor.listeners.remove(topAppListener);
        BaseApplication.appContext.unregisterReceiver(screenReceiver);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Hides any overlay and drops it, so LockColorManager holds no overlay after stop.
        LockScreenOverlay overlay = LockColorManager.loader;
        if (overlay != null) {
            overlay.hide();
            LockColorManager.loader = null;
        }
        LockColorManager.colorCache.clear();
        unlockedPackages.clear();
        // Clears one decoded key, then removes each listed package's counter before clearing the
        // list itself, since the counters live under the package names.
        prefs.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String values = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        List<String> packages = StringUtils.split(values, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        ArrayList<String> packagesCopy = new ArrayList<>(packages);

        for (String pkg : packagesCopy) {
            prefs.remove(pkg);
        }

        prefs.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Lets screen callbacks and the static block start the lock from any thread; start itself
     * always runs on the main thread.
     */
    public void startOrPost() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.isMainThread());

        //如果在主线程中，start()
        //不在主线程中，mainHandler.post() ---> start()
        if (AppUtils.isMainThread()) {
            this.start();
        } else {
            mainHandler.post(AppLockManager::postStart);
        }
    }

    /**
     * Mirrors startOrPost, so stop also only runs on the main thread.
     */
    public void stopOrPost() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (AppUtils.isMainThread()) {
            stop();
        } else {
            mainHandler.post(AppLockManager::postStop);
        }
    }

    public boolean isStarted() {
        return started.get();
    }

    public synchronized void removeUnlockedPackage(String pkg) {
        unlockedPackages.remove(pkg);
    }

    /**
     * Each true call posts its own reset, so the first pending reset ends suppression 250 s after
     * the first call even if it was set again later.
     */
    public void setSuppressed(boolean suppressed) {
        if (suppressed) {
            AppLockManager.suppressed.set(true);
            mainHandler.postDelayed(AppLockManager::resetSuppressed, 250000L);
        } else {
            AppLockManager.suppressed.set(false);
        }
    }

    public void setPendingPackage(String pkg) {
        pendingPackage = pkg;
    }

    public void setTempPackage(String pkg) {
        tempPackage = pkg;
    }

    /**
     * Sets only the in-memory mode; the next start or reload reads AppLockState.getRelockMode()
     * again and replaces it. Both relock stores and all listed counters are cleared so the new
     * mode starts empty.
     */
    public void setLockMode(int lockMode) {
        AppLockManager.lockMode = lockMode;
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String values = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        List<String> packages = StringUtils.split(values, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        ArrayList<String> packagesCopy = new ArrayList<>(packages);

        for (String pkg : packagesCopy) {

            prefs.remove(pkg);
        }

        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Mode 2 replaces the single stored package. Mode 1 appends a package that is not listed yet:
     * stored "a" plus "b" becomes "a", the separator, then "b", and b's counter is set to 0. Other
     * modes store nothing.
     */
    public void addProtectedPackage(String pkg) {
        switch (lockMode) {
            case 2:

                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
                break;
            case 1:

                String values = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                List<String> packages = StringUtils.split(values, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                ArrayList<String> packagesCopy = new ArrayList<>(packages);

                if (!packagesCopy.contains(pkg)) {
                    packagesCopy.add(pkg);
                    prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), packagesCopy));
                    // A counter of 0 means the next visits show the hint toast again.
                    prefs.putInt(pkg, 0);
                }
                break;
        }
    }

    // Reads the lock settings again and forgets the apps unlocked so far.
    public void reload() {
        lockMode = AppLockState.getRelockMode();
        // Takes the same monitor as addUnlockedPackage and removeUnlockedPackage.
        synchronized (this) {
            unlockedPackages.clear();
        }
    }

    // Locks the app again if it was unlocked.
    public void lockPackage(String pkg) {
        removeUnlockedPackage(pkg);
    }

    // Lets the app through without the lock screen until it is locked again.
    public void unlockPackage(String pkg) {
        addUnlockedPackage(pkg);
    }

    // Undoes addProtectedPackage.
    public void removeProtectedPackage(String pkg) {
        // Mode 2 clears the stored package only when it equals pkg. Mode 1 rewrites the list and
        // removes the counter only when pkg was listed. Other modes change nothing.
        switch (lockMode) {
            case 2:
                if (TextUtils.equals(prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), pkg)) {
                    prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
                break;
            case 1:
                String values = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                ArrayList<String> packages = new ArrayList<>(StringUtils.split(values, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
                if (packages.remove(pkg)) {
                    prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), packages));
                    prefs.remove(pkg);
                }
                break;
        }
    }

    /**
     * Posted to mainHandler by stopOrPost when called off the main thread.
     */
    public static void postStop() {
        INSTANCE.stop();
    }

    /**
     * Posted to mainHandler by startOrPost when called off the main thread.
     */
    public static void postStart() {
        INSTANCE.start();
    }

    /**
     * Posted 250 s after setSuppressed(true).
     */
    public static void resetSuppressed() {
        suppressed.set(false);
    }

    /**
     * Ends the 6 s pass that the screen-on listener grants while suppressed.
     */
    private static void removeUnlockLater() {
        INSTANCE.removeUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
