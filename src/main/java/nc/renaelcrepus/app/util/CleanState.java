package nc.renaelcrepus.app.util;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

// Junk clean's state: the cached scan result, the last clean and the total cleaned so far.
// Several names stand for the same store or key; the callers use them interchangeably.
public final class CleanState {
    public static final CleanState INSTANCE = new CleanState();
    public static final CleanState instance = INSTANCE;

    public static final String PREF_NAME = "junk_clean";
    public static final String STORE_NAME = PREF_NAME;
    public static final String storeName = PREF_NAME;

    // the last scan, cached by JunkScanManager
    public static final String KEY_STORAGE_INFOS = "storage_infos";
    public static final String KEY_JUNK_INFOS = "junk_infos";
    public static final String KEY_JUNK_CACHE_INFOS = "junk_cache_infos";
    public static final String KEY_PROCESS_INFOS = "process_infos";
    public static final String KEY_CACHE_COUNT = "scan_session";
    public static final String KEY_SCAN_TIME = "scan_time";
    public static final String KEY_TOTAL_SIZE = "junk_size";
    public static final String JUNK_SIZE_KEY = KEY_TOTAL_SIZE;

    // the last clean: its app session, its time in seconds, and the total size cleaned so far
    public static final String JUNK_COUNT_KEY = "clean_session";
    public static final String cleanTimeKey = "clean_time";
    public static final String CLEAN_SIZE_KEY = "cleaned_size";
    public static final String KEY_JUNK_SIZE = CLEAN_SIZE_KEY;

    // how long a scan result stays usable, and how long after a clean the result page is shown instead of a scan
    private static final long SCAN_VALID_MILLIS = 5 * 60 * 1000L;
    private static final int CLEAN_DONE_SECONDS = 5 * 60;

    public static boolean autoClean;
    public static boolean autoRemovePending;
    public static boolean cleanStarted;

    private CleanState() {
    }

    private static MmkvStore store() {
        return MmkvStore.FACTORY.create(PREF_NAME);
    }

    public final List<AppJunkInfo> loadCachedJunk() {
        AppJunkInfoData data = store().getParcelable(KEY_JUNK_CACHE_INFOS, AppJunkInfoData.class, new AppJunkInfoData());
        return new ArrayList<>(data.infos);
    }

    // The cached scan is used when it was made in this app session, a short while ago.
    public final boolean isCacheValid() {
        MmkvStore store = store();
        long scanTime = store.getLong(KEY_SCAN_TIME, 0L);
        return store.getInt(KEY_CACHE_COUNT, -1) == CachedValueReader.readCachedValue()
                && System.currentTimeMillis() - scanTime < SCAN_VALID_MILLIS;
    }

    public final List<AppJunkInfo> getJunkItems() {
        return new ArrayList<>(JunkScanManager.junkItems);
    }

    // Junk was cleaned a short while ago.
    public final boolean isCleanDone() {
        int cleanTime = store().getInt(cleanTimeKey, 0);
        return cleanTime > 0 && TimeUtils.getCurrentTime() - cleanTime < CLEAN_DONE_SECONDS;
    }

    public final boolean isCleaningDone() {
        return isCleanDone();
    }

    public final boolean isFinished() {
        return isCleanDone();
    }

    public final boolean hasResult() {
        return isCleanDone();
    }

    public final boolean isClean() {
        return isCleanDone();
    }

    public final boolean isScanning() {
        return JunkScanManager.INSTANCE.isScanning();
    }

    public final boolean isScanningActive() {
        return isScanning();
    }

    // Records a clean: its time, and the size added to the total cleaned.
    public final void saveCleanedSize(long size) {
        MmkvStore store = store();
        store.putInt(cleanTimeKey, TimeUtils.getCurrentTime());
        store.putLong(CLEAN_SIZE_KEY, store.getLong(CLEAN_SIZE_KEY, 0L) + size);
    }

    public final void recordCleanedSize(long size) {
        saveCleanedSize(size);
    }
}
