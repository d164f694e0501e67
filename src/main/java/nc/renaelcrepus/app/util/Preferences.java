package nc.renaelcrepus.app.util;

// The antivirus check's stored state: when it last scanned and fixed everything, and which of its
// warnings the user has fixed. The home pages, the scan and the detail page name the same three
// checks differently (virus/notify/auto clean, trojan/delayed/virus, wifi/privacy/network).
public final class Preferences {
    public static final String STORE_NAME = "antivirus";
    public static final String lastScanKey = "last_scan_time";
    public static final String KEY_LAST_CLEAN_TIME = "last_fix_time";
    private static final String KEY_FIRST_FIXED = "first_check_fixed";
    private static final String KEY_SECOND_FIXED = "second_check_fixed";

    public static final KeyValueStore store = KeyValueStore.Companion.createStore(STORE_NAME);

    // how long a full fix keeps the check from being offered again
    private static final long FIX_VALID_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    private Preferences() {
    }

    // No full fix in the last two days: the check is worth running.
    public static boolean isFirstLaunch() {
        return System.currentTimeMillis() - store.getLong(KEY_LAST_CLEAN_TIME, 0L) > FIX_VALID_MILLIS;
    }

    public static boolean isSecurityCheckEnabled() {
        return isFirstLaunch();
    }

    // the first check
    public static boolean isVirusFlagged() {
        return store.getBoolean(KEY_FIRST_FIXED, false);
    }

    public static void setVirusFlag(boolean fixed) {
        store.putBoolean(KEY_FIRST_FIXED, fixed);
    }

    public static void setPrimaryFlag(boolean fixed) {
        setVirusFlag(fixed);
    }

    public static boolean isTrojanDone() {
        return isVirusFlagged();
    }

    public static boolean isWifiSafe() {
        return isVirusFlagged();
    }

    // the second check
    public static boolean isNotifyFlagged() {
        return store.getBoolean(KEY_SECOND_FIXED, false);
    }

    public static void setNotifyFlag(boolean fixed) {
        store.putBoolean(KEY_SECOND_FIXED, fixed);
    }

    public static void setSecondaryFlag(boolean fixed) {
        setNotifyFlag(fixed);
    }

    public static boolean isTrojanDelayed() {
        return isNotifyFlagged();
    }

    public static boolean isPrivacySafe() {
        return isNotifyFlagged();
    }

    // the third check: passed while a full fix (the detail page's fix-all) is recent
    public static boolean isAutoCleanEnabled() {
        return !isFirstLaunch();
    }

    public static boolean isVirusDone() {
        return isAutoCleanEnabled();
    }

    public static boolean isNetworkSafe() {
        return isAutoCleanEnabled();
    }
}
