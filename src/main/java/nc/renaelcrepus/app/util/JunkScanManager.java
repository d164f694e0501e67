/*
 * Singleton that collects junk-scan results in static lists and a shared atomic total, and reports
 * progress to registered listeners. scan either reuses a still-valid cache through loadFromCache
 * and saveToCache, or resets state, sets pendingTasks to 4 and starts the storage, dispatcher,
 * cache-junk and process scans. Each scan's callback appends results, adds their size to totalSize
 * and calls notifyProgressIfNeeded; its completion calls finishTask, which decrements pendingTasks
 * and saves to cache when the count reaches zero. Notifications issued from this class are posted
 * to the main thread.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.app.modules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class JunkScanManager {
    public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final JunkScanManager INSTANCE = new JunkScanManager();

    /**
     * Results per scan kind; the storage, cache-junk and process callbacks each append to their
     * own list, and saveToCache stores all four under separate keys.
     */
    public static final ArrayList<AppStorageInfo> storageItems = new ArrayList();
    public static final ArrayList<AppJunkInfo> junkItems = new ArrayList();
    public static final ArrayList<AppJunkInfo> junkCacheItems = new ArrayList();
    public static final ArrayList<AppJunkInfo> processItems = new ArrayList();

    /**
     * Running sum of result sizes, atomic because several scan callbacks add to it independently.
     */
    public static final AtomicLong totalSize = new AtomicLong(0L);
    public static long lastUpdateTime = 0L;
    /**
     * Done flags set by the task completion callbacks and reset at the start of each fresh scan.
     */
    public static boolean storageDone = false;
    public static boolean junkProcessDone = false;
    /**
     * Number of scan tasks still running: scan sets it to 4 and finishTask decrements it. A value
     * above zero blocks new scans, cache loads and progress updates.
     */
    public static AtomicInteger pendingTasks = new AtomicInteger(0);
    public static boolean junkCallbackDone = false;
    public static boolean scanFinishedFlag = false;

    /**
     * Main-looper handler through which listener notifications reach the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates;
     * adding the same listener twice keeps one entry.
     */
    public static final CopyOnWriteArraySet<ScanListener> listeners = new CopyOnWriteArraySet();

    public final boolean isScanning() {
        return pendingTasks.get() > 0;
    }

    /**
     * Refills the four lists from the store and recomputes totalSize from them. It returns without
     * change while a scan is running, so it cannot overwrite live results.
     */
    public final void loadFromCache() {
        if (pendingTasks.get() > 0) return;

        // Cleared first so stored entries replace, rather than add to, earlier results.
        storageItems.clear();
        junkItems.clear();
        junkCacheItems.clear();
        processItems.clear();

        Parcelable storageParcel = MmkvStore.FACTORY.create(CleanState.PREF_NAME)
                .getParcelable(CleanState.KEY_STORAGE_INFOS, AppStorageData.class, new AppStorageData());
        storageItems.addAll(((AppStorageData) storageParcel).infos);
        Parcelable junkParcel = MmkvStore.FACTORY.create(CleanState.PREF_NAME)
                .getParcelable(CleanState.KEY_JUNK_INFOS, AppJunkInfoData.class, new AppJunkInfoData());
        junkItems.addAll(((AppJunkInfoData) junkParcel).infos);
        junkCacheItems.addAll(CleanState.INSTANCE.loadCachedJunk());
        Parcelable processParcel = MmkvStore.FACTORY.create(CleanState.PREF_NAME)
                .getParcelable(CleanState.KEY_PROCESS_INFOS, AppJunkInfoData.class, new AppJunkInfoData());
        processItems.addAll(((AppJunkInfoData) processParcel).infos);

        // Storage entries contribute totalSize and the others size, e.g. storage 500, junk 100,
        // cache 50 and process 20 give 670.
        long total = 0L;
        for (AppStorageInfo storage : storageItems) {
            total += storage.totalSize;
        }
        for (AppJunkInfo junk : junkItems) {
            total += junk.size;
        }
        for (AppJunkInfo cache : junkCacheItems) {
            total += cache.size;
        }
        for (AppJunkInfo process : processItems) {
            total += process.size;
        }
        totalSize.set(total);
    }

    /**
     * Starts a full scan unless one is already running. With a valid cache it reloads and re-saves
     * the cached results instead, which still posts onScanFinished to listeners.
     */
    public final void scan() {
        Checks.checkCount(StringDecoder.decode(new byte[] {}, new byte[] {}), pendingTasks.get());

        // Returns early so a second call during a scan cannot reset the shared lists and counter.
        if (pendingTasks.get() > 0) return;

        if (CleanState.INSTANCE.isCacheValid()) {
            loadFromCache();
            saveToCache();
            return;
        }

        // Backdating by 200 ms lets the first progress update pass the throttle in
        // notifyProgressIfNeeded at once.
        lastUpdateTime = System.currentTimeMillis() - 200L;

        totalSize.set(0L);
        // The counter is set before any scan starts, so the system entry's progress update below
        // passes the pending check. It also means a task finishing early cannot bring the count to
        // zero while others have not started.
        pendingTasks.set(4);

        storageItems.clear();
        junkItems.clear();
        junkCacheItems.clear();
        processItems.clear();

        storageDone = false;
        junkCallbackDone = false;
        scanFinishedFlag = false;
        junkProcessDone = false;

        // The system entry is the first memInfo value minus the second, e.g. 8000 and 3000 give
        // 5000. It is added only when at least two values are read.
        long[] memInfo = MemoryUtils.readMemInfo();
        if (memInfo.length >= 2) {
            AppStorageInfo systemStorage = new AppStorageInfo();
            systemStorage.setName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            systemStorage.totalSize = memInfo[0] - memInfo[1];

            storageItems.add(systemStorage);
            totalSize.addAndGet(systemStorage.totalSize);
            notifyProgressIfNeeded();
        }

        // StorageScanCallback reports storage results and finishes task 0.
        CleanManager cleanManager = new CleanManager(null);
        cleanManager.start(new StorageScanCallback());

        // This path registers a JunkScanCallback with the clean service, using the held service if
        // there is one and binding CleanService otherwise.
        CallbackDispatcher dispatcher = new CallbackDispatcher(null, 1);
        CallbackDispatcher.Callback callback = new JunkScanCallback();
        if (dispatcher.callback == null) {
            SerializableFlag token = new SerializableFlag();
            Runnable runnable = () -> CallbackDispatcher.finishOnce(dispatcher, token, callback);
            JunkScanCallback pendingScan = new JunkScanCallback(dispatcher, token, callback, runnable);
            dispatcher.callback = pendingScan;
            RegisterCallbackAction readyTask = new RegisterCallbackAction(runnable, pendingScan);
            IAppCleanService service = AntHolder.instance;
            if (service != null) {
                readyTask.apply(service);
            } else {
                // binds CleanService when no connection is held yet
                PendingServiceCall bindCallback = new PendingServiceCall(readyTask);
                Context context = BaseApplication.appContext;
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                bindContext.bindService(intent, new ServiceConnectionAdapter(bindCallback), 1);
            }
            // The finishing runnable is also posted to run after 30000 ms, so it is triggered
            // regardless of the service.
            dispatcher.mainHandler.postDelayed(() -> CallbackDispatcher.runImmediately(runnable), 30000L);
        }

        // Cache-junk and process scans report through JunkCacheCallback (task 2) and
        // ProcessCallback (task 3).
        JunkScanner cacheScanner = new JunkScanner(null, 1);
        cacheScanner.startScan(JunkScanner.SCAN_TAG_A, new JunkCacheCallback());

        JunkScanner processScanner = new JunkScanner(null, 1);
        processScanner.startScan(JunkScanner.SCAN_TAG_D, new ProcessCallback());
    }

    /**
     * Writes the count, scan time, total and all four lists to the store, then posts
     * onScanFinished. It runs on whichever thread called finishTask or scan.
     */
    public final void saveToCache() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Captured once, so listeners receive the same total that is stored, even if it changes
        // later.
        long size = totalSize.get();
        int cacheCount = CachedValueReader.readCachedValue();
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putInt(CleanState.KEY_CACHE_COUNT, cacheCount);
        long cacheTime = System.currentTimeMillis();
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putLong(CleanState.KEY_SCAN_TIME, cacheTime);
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putLong(CleanState.KEY_TOTAL_SIZE, size);

        AppStorageData storageData = new AppStorageData();
        storageData.infos.addAll(storageItems);
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putParcelable(CleanState.KEY_STORAGE_INFOS, storageData);

        AppJunkInfoData junkData = new AppJunkInfoData();
        junkData.infos.addAll(junkItems);
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putParcelable(CleanState.KEY_JUNK_INFOS, junkData);

        AppJunkInfoData junkCacheData = new AppJunkInfoData();
        junkCacheData.infos.addAll(junkCacheItems);
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putParcelable(CleanState.KEY_JUNK_CACHE_INFOS, junkCacheData);

        AppJunkInfoData processData = new AppJunkInfoData();
        processData.infos.addAll(processItems);
        MmkvStore.FACTORY.create(CleanState.PREF_NAME).putParcelable(CleanState.KEY_PROCESS_INFOS, processData);

        mainHandler.post(() -> notifyScanFinished(size));
    }

    /**
     * Returns a copy, so callers can iterate or modify it without touching the list the callbacks
     * append to.
     */
    public final ArrayList<AppJunkInfo> getJunkCacheItems() {
        return new ArrayList<>(junkCacheItems);
    }

    public interface ScanListener {
        void onSizeChanged(long size);
        void onTaskFinished(int taskIndex);
        void onScanFinished(long size);
    }

    public final void addListener(ScanListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts the current total to listeners. With lastUpdateTime 1000, a call at 1150 is dropped,
     * while a call at 1200 posts and moves lastUpdateTime to 1200.
     */
    public final void notifyProgressIfNeeded() {
        long now = System.currentTimeMillis();
        // at most one progress update per 200 ms while tasks are pending
        if (now - lastUpdateTime >= 200 && pendingTasks.get() > 0) {
            lastUpdateTime = now;
            // Read and captured now, so listeners get the total as of posting, not as of delivery.
            long size = totalSize.get();
            mainHandler.post(() -> notifySizeChanged(size));
        }
    }

    public static final void notifySizeChanged(long size) {
        for (ScanListener listener : listeners) {
            listener.onSizeChanged(size);
        }
    }

    public static final void notifyTaskFinished(int taskIndex) {
        for (ScanListener listener : listeners) {
            listener.onTaskFinished(taskIndex);
        }
    }

    public static final void notifyScanFinished(long size) {
        for (ScanListener listener : listeners) {
            listener.onScanFinished(size);
        }
    }

    /**
     * Posts onTaskFinished for the given index, then decrements pendingTasks. Only the call that
     * brings it to zero saves, so with four tasks the last completion, whichever it is, triggers
     * saveToCache.
     */
    public static final void finishTask(JunkScanManager manager, int taskIndex) {
        mainHandler.post(() -> notifyTaskFinished(taskIndex));
        if (pendingTasks.decrementAndGet() == 0) {
            manager.saveToCache();
        }
    }
}
