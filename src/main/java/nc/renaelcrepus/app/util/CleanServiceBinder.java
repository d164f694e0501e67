/*
 * Runs cleaning scans for remote clients, keeping at most one scanner of each kind per client
 * binder in static maps, and streams results back over that binder. Each entry point that takes a
 * binder returns early on null and otherwise posts a static start or stop method to workHandler, a
 * single background looper thread; setLabel works on the calling thread and cancelAll posts
 * clearSystemCache. A start method wraps the binder as a callback proxy, stores it and a new
 * scanner under that binder, and runs the scan on fresh threads. Scanner threads post each result
 * to workHandler, where the callback is looked up again, so once a stop or an error has removed
 * the binder's entry, later results are dropped.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class CleanServiceBinder extends IAppCleanService.Stub {
    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    /**
     * The single binder object; the maps and the handler are static, so every caller shares one
     * set of scan state.
     */
    public static final CleanServiceBinder INSTANCE = new CleanServiceBinder();
    /**
     * Junk-file, app-cache and package-cache scans share this one map, so a binder has one entry
     * across the three kinds: a stop or error of any of them removes the callback the others
     * deliver through, and startPackageCacheScan refuses a binder that already has an entry.
     */
    public static final HashMap<IBinder, ICleanCallback> junkListeners = new HashMap<>();
    public static final HashMap<IBinder, CleanCallback> storageListeners = new HashMap<>();
    /**
     * Shared the same way by the APK and large-file scans, which both report through
     * onFileTypeInfo and onCleanError.
     */
    public static final HashMap<IBinder, ICleanListener> fileTypeListeners = new HashMap<>();
    /**
     * Maps a binder to its PathRuleJunkScanner; stopPackageCacheScan sets that scanner's cancelled
     * flag.
     */
    public static final HashMap<IBinder, PathRuleJunkScanner> packageCacheListeners = new HashMap<>();
    /**
     * Per-kind scanner maps: stop methods read the scanner here to cancel it, and start and error
     * paths put and remove it together with the matching listener entry.
     */
    public static final HashMap<IBinder, StorageScanner> storageScanners = new HashMap<>();
    public static final HashMap<IBinder, AppCacheScanner> appCacheScanners = new HashMap<>();
    public static final HashMap<IBinder, JunkFileScanner> junkScanners = new HashMap<>();
    public static final HashMap<IBinder, FileTypeSpaceScanner> largeFileScanners = new HashMap<>();
    public static final HashMap<IBinder, FileScanner> apkScanners = new HashMap<>();
    /**
     * Receives each non-empty label passed to setLabel.
     */
    public static final StorageInfoProvider whiteList = new StorageInfoProvider();
    /**
     * Set once by the static block below; all posted start, stop and delivery work runs on its
     * single thread, one message at a time, in posting order.
     */
    public static Handler workHandler = null;

    static {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )
        );

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until its looper exists.
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }


    /**
     * Cancellation here is only a flag the scanner checks; removing the callback too means any
     * results it still posts find no entry and are dropped, and the binder may register a
     * package-cache scan again.
     */
    public static final void stopPackageCacheScan(IBinder binder) {
        PathRuleJunkScanner scanner = packageCacheListeners.get(binder);
        if (scanner != null) {
            scanner.cancelled = true;
        }
        junkListeners.remove(binder);
        packageCacheListeners.remove(binder);
    }

    /**
     * Registers the callback proxy before the scanner exists, so even the first result finds it,
     * then stores the scanner and runs its scan on a new thread; onJunkFound and onError run on
     * that thread and only post work to workHandler.
     */
    public static final void startJunkFileScan(final IBinder binder) {
        junkListeners.put(binder, ICleanCallback.Stub.asInterface(binder));
        // 扫描 junk 垃圾文件
        JunkFileScanner scanner = new JunkFileScanner(new JunkFileScanner.JunkListener() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                // The remote call is made from workHandler, never from the scanner thread; the
                // callback is looked up when the message runs, so a stop posted before it wins.
                workHandler.post(() -> deliverJunk(binder, junkInfo));
            }

            private void deliverJunk(IBinder binder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                // A RemoteException, for example from a client whose process has died, is only
                // printed; the entries stay until an error or a stop removes them.
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportJunk(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            // After reportError is called, the binder's callback and scanner are both removed,
            // ending delivery for this scan; since junkListeners is shared, results of an
            // app-cache or package-cache scan on the same binder stop as well.
            private void deliverError(IBinder binder, CleanError error) {
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkListeners.remove(binder);
                junkScanners.remove(binder);
            }

        });
        junkScanners.put(binder, scanner);
        // The scan blocks its own thread rather than workHandler, which stays free for deliveries
        // and stop requests.
        new Thread(() -> JunkFileScanner.runScan(scanner)).start();
    }

    /**
     * Same flow as startJunkFileScan with an AppCacheScanner, whose package filter has skipSystem
     * set; its error path clears appCacheScanners instead of junkScanners.
     */
    public static final void startAppCacheScan(final IBinder binder) {
        junkListeners.put(binder, ICleanCallback.Stub.asInterface(binder));
        ExcludedPackagesFilter.FilterConfig filterConfig = new ExcludedPackagesFilter.FilterConfig();
        filterConfig.skipSystem = true;
        ExcludedPackagesFilter filter = new ExcludedPackagesFilter(filterConfig);
        AppCacheScanner.ScanListener listener = new AppCacheScanner.ScanListener() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                workHandler.post(() -> deliverJunk(binder, junkInfo));
            }

            private void deliverJunk(IBinder binder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportJunk(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            private void deliverError(IBinder binder, CleanError error) {
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkListeners.remove(binder);
                appCacheScanners.remove(binder);
            }

        };
        AppCacheScanner scanner = new AppCacheScanner(filter, listener);
        appCacheScanners.put(binder, scanner);
        Runnable runnable = () -> AppCacheScanner.runScan(scanner);
        new Thread(runnable).start();
    }


    /**
     * Same flow for an APK FileScanner, but the proxy is an ICleanListener stored in
     * fileTypeListeners, and results arrive as FileTypeInfo through onFileTypeInfo.
     */
    public static final void startApkScan(IBinder binder) {
        fileTypeListeners.put(binder, ICleanListener.Stub.asInterface(binder));
        FileScanner.ScanListener listener = new FileScanner.ScanListener() {
            @Override
            public void onFileFound(FileTypeInfo listener) {
                Preconditions.checkNotNull(listener, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                workHandler.post(() -> deliverFileType(binder, listener));
            }

            private void deliverFileType(IBinder binder, FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                try {
                    ICleanListener callback = fileTypeListeners.get(binder);
                    if (callback != null) {
                        callback.onFileTypeInfo(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            private void deliverError(IBinder binder, CleanError error) {
                try {
                    ICleanListener callback = fileTypeListeners.get(binder);
                    if (callback != null) {
                        callback.onCleanError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                fileTypeListeners.remove(binder);
                // Removing the shared fileTypeListeners entry also silences a large-file scan
                // running for the same binder.
                apkScanners.remove(binder);
            }

        };
        FileScanner scanner = new FileScanner(listener);
        apkScanners.put(binder, scanner);
        // The scan runs on its own thread; stopApkScan cancels through the scanner's scanHandle
        // and skips the native call while it is -1.
        new Thread(() -> FileScanner.scan(scanner)).start();
    }


    /**
     * Starts at most one package-cache scan per binder: if junkListeners already has the binder,
     * from this scan or from a junk-file or app-cache scan, the call returns and nothing is
     * registered.
     */
    public static final void startPackageCacheScan(final IBinder binder, String label) {
        Preconditions.checkNotNull(
                label,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        if (junkListeners.containsKey(binder)) {
            return;
        }

        junkListeners.put(binder, ICleanCallback.Stub.asInterface(binder));
        PathRuleJunkScanner.ScanCallback listener = new PathRuleJunkScanner.ScanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                // Entries of size zero or less are dropped here on the scanner thread and never
                // posted.
                if (junkInfo.size > 0) {
                    workHandler.post(() -> deliverJunk(binder, junkInfo));
                }
            }

            private void deliverJunk(IBinder binder, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportJunk(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            private void deliverError(IBinder binder, CleanError error) {
                try {
                    ICleanCallback callback = junkListeners.get(binder);
                    if (callback != null) {
                        callback.reportError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkListeners.remove(binder);
                packageCacheListeners.remove(binder);
            }

        };
        // Each call builds a new scanner for the label; its lineLoader carries the queues, thread
        // counter and worker count used below.
        PathRuleJunkScanner scanner = new PathRuleJunkScanner(label, listener);
        packageCacheListeners.put(binder, scanner);
        // Skipped when the scanner is already cancelled; the scanner stays registered either way,
        // so a stop still removes both entries.
        if (!scanner.cancelled) {
            // only the first caller starts the producer, worker and collector threads
            if (scanner.lineLoader.runningThreads.compareAndSet(0, 1)) {
                // Both queues are emptied before any thread starts, so nothing left in the loader
                // from an earlier run reaches the new threads.
                scanner.lineLoader.inputQueue.clear();
                scanner.lineLoader.outputQueue.clear();
                // Each thread is counted before it starts, and the 1 taken by the claim above is
                // held until all threads are counted, then released at the end. With workerCount 4
                // the counter goes from 0 to 1 on the claim, to 2 with the producer, 6 with the
                // workers and 7 with the collector, then back to 6, one per thread.
                scanner.lineLoader.runningThreads.incrementAndGet();
                new Thread(() -> WorkerPipeline.runProducer(scanner.lineLoader)).start();
                // 启动 消费线程
                AtomicInteger runningWorkers = new AtomicInteger(scanner.lineLoader.workerCount);
                for (int i = 0; i < scanner.lineLoader.workerCount; ++i) {
                    scanner.lineLoader.runningThreads.incrementAndGet();
                    new Thread(() -> WorkerPipeline.runWorker(scanner.lineLoader, runningWorkers)).start();
                }
                scanner.lineLoader.runningThreads.incrementAndGet();
                new Thread(() -> WorkerPipeline.runCollector(scanner.lineLoader)).start();
                scanner.lineLoader.runningThreads.decrementAndGet();
            }
        }

    }

    /**
     * Same flow with a StorageScanner and a CleanCallback proxy in storageListeners; its filter
     * sets skipSystem, and results arrive as AppStorageInfo through onStorageInfo.
     */
    public static final void startStorageScan(IBinder binder) {
        storageListeners.put(
                binder, CleanCallback.CleanCallbackStub.asInterface(binder)
        );
        ExcludedPackagesFilter.FilterConfig filterConfig = new ExcludedPackagesFilter.FilterConfig();
        filterConfig.skipSystem = true;
        ExcludedPackagesFilter filter = new ExcludedPackagesFilter(filterConfig);
        StorageScanner.StorageScanListener listener = new StorageScanner.StorageScanListener() {
            @Override
            public void onResult(AppStorageInfo appStorageInfo) {
                Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                workHandler.post(() -> deliverStorage(binder, appStorageInfo));
            }

            private void deliverStorage(IBinder binder, AppStorageInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                try {
                    CleanCallback callback = storageListeners.get(binder);
                    if (callback != null) {
                        callback.onStorageInfo(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            private void deliverError(IBinder binder, CleanError error) {
                try {
                    CleanCallback callback = storageListeners.get(binder);
                    if (callback != null) {
                        callback.onError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                storageListeners.remove(binder);
                storageScanners.remove(binder);
            }

        };
        StorageScanner scanner = new StorageScanner(filter, listener);
        storageScanners.put(binder, scanner);
        // stopStorageScan sets running to true on a registered scanner, so threads start here only
        // while it is false.
        if (!scanner.running) {
            ParallelScanner cacheScanner = scanner.sizeCache;
            // Same claim-and-count scheme as the package-cache pipeline, here with two threads: 0
            // to 1 on the claim, 2 for the scan thread, 3 for the drain thread, then 2 once the
            // claim is released; if the counter is not 0, no threads start.
            if (cacheScanner.activeThreads.compareAndSet(0, 1)) {
                // The result queue is emptied first, so nothing left from an earlier run is
                // drained.
                cacheScanner.resultQueue.clear();
                cacheScanner.activeThreads.incrementAndGet();
                Runnable runnable = () -> ParallelScanner.startScan(cacheScanner);
                new Thread(runnable).start();
                cacheScanner.activeThreads.incrementAndGet();
                Runnable runnable1 = () -> ParallelScanner.drainResults(cacheScanner);
                new Thread(runnable1).start();
                cacheScanner.activeThreads.decrementAndGet();
            }
        }
    }

    /**
     * Runs on workHandler through cancelAll. It does nothing unless the helper found its
     * reflective method; otherwise it calls that method on the PackageManager with the total
     * storage byte count and an observer, then waits for the observer's signal.
     */
    public static final void clearSystemCache() {
        PackageSizeHelper helper = new PackageSizeHelper();
        if (helper.packageSizeMethod != null) {
            // A one-element array lets the observer, which receives the array, write the outcome
            // back here; it stays false unless the observer sets it.
            final boolean[] clearSuccess = {false};
            ReentrantLock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            long reserveSize = helper.getTotalStorageBytes();
            Preconditions.log(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ),
                    Formatter.formatFileSize(helper.context, reserveSize)
            );
            try {
                // invoked reflectively; the callback signals the condition when done
                helper.packageSizeMethod.invoke(helper.context.getPackageManager(), reserveSize, new ClearCacheObserver(clearSuccess, lock, condition));
                // await requires the lock to be held; the wait is capped at one second and its
                // return value is ignored, so the method goes on after a signal or a timeout
                // alike, blocking workHandler meanwhile.
                lock.lock();
                condition.await(1L, TimeUnit.SECONDS);
                lock.unlock();
            } catch (Exception e) {
                Preconditions.log(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                        ),
                        e
                );
            }
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
            boolean success = clearSuccess[0];
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            );
            reserveSize = helper.getTotalStorageBytes();
        }
    }

    /**
     * Cancellation is the scanner's running flag set to true; removing both entries drops any
     * results still posted.
     */
    public static final void stopStorageScan(IBinder binder) {
        StorageScanner scanner = storageScanners.get(binder);
        if (scanner != null) {
            scanner.running = true;
        }
        storageListeners.remove(binder);
        storageScanners.remove(binder);
    }

    /**
     * Same flow as startApkScan with a FileTypeSpaceScanner, whose error callback is onScanError;
     * it shares fileTypeListeners, so its errors also silence an APK scan on the same binder.
     */
    public static final void startLargeFileScan(final IBinder binder) {
        fileTypeListeners.put(binder, ICleanListener.Stub.asInterface(binder));
        FileTypeSpaceScanner.ScanCallback listener = new FileTypeSpaceScanner.ScanCallback() {
            @Override
            public void onFileFound(FileTypeInfo fileInfo) {
                Preconditions.checkNotNull(fileInfo, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                workHandler.post(() -> deliverFileType(binder, fileInfo));
            }

            private void deliverFileType(IBinder binder, FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                try {
                    ICleanListener callback = fileTypeListeners.get(binder);
                    if (callback != null) {
                        callback.onFileTypeInfo(info);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanError(CleanError error) {
                workHandler.post(() -> deliverError(binder, null));
            }

            private void deliverError(IBinder binder, CleanError error) {
                try {
                    ICleanListener callback = fileTypeListeners.get(binder);
                    if (callback != null) {
                        callback.onCleanError(error);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                fileTypeListeners.remove(binder);
                largeFileScanners.remove(binder);
            }

        };
        FileTypeSpaceScanner scanner = new FileTypeSpaceScanner(listener);
        largeFileScanners.put(binder, scanner);
        new Thread(() -> FileTypeSpaceScanner.runScan(scanner)).start();
    }

    /**
     * A scanHandle of -1 means there is no native scan to cancel. Any Throwable from the native
     * call is swallowed, and the handle is reset so a second stop skips the call.
     */
    public static final void stopApkScan(IBinder binder) {
        FileScanner scanner = apkScanners.get(binder);
        if (scanner != null && scanner.scanHandle != -1L) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanApk(scanner.scanHandle);
            } catch (Throwable ignored) {
            }
            scanner.scanHandle = -1L;
        }
        fileTypeListeners.remove(binder);
        apkScanners.remove(binder);
    }

    /**
     * Same steps for the large-file scan, with its own native cancel.
     */
    public static final void stopLargeFileScan(IBinder binder) {
        FileTypeSpaceScanner scanner = largeFileScanners.get(binder);
        if (scanner != null && scanner.scanHandle != -1L) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanSpace(scanner.scanHandle);
            } catch (Throwable ignored) {
            }
            scanner.scanHandle = -1L;
        }
        fileTypeListeners.remove(binder);
        largeFileScanners.remove(binder);
    }

    /**
     * Same steps for the junk-file scan; removing its junkListeners entry also silences an
     * app-cache or package-cache scan for the binder.
     */
    public static final void stopJunkFileScan(IBinder binder) {
        JunkFileScanner scanner = junkScanners.get(binder);
        if (scanner != null && scanner.scanHandle != -1L) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.scanHandle);
            } catch (Throwable ignored) {
            }
            scanner.scanHandle = -1L;
        }
        junkListeners.remove(binder);
        junkScanners.remove(binder);
    }

    /**
     * Calls the native cancel for any registered scanner, with no -1 check and no reset of the
     * handle.
     */
    public static final void stopAppCacheScan(IBinder binder) {
        AppCacheScanner scanner = appCacheScanners.get(binder);
        if (scanner != null) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanAppCache(scanner.scanHandle);
            } catch (Throwable ignored) {
            }
        }
        junkListeners.remove(binder);
        appCacheScanners.remove(binder);
    }

    // Begin IAppCleanService
    @Override
    public void addCallback(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Like each binder entry point below, it returns at once on null and posts the real work,
        // so the client's call returns before that work runs; this one posts stopJunkFileScan.
        workHandler.post(() -> stopJunkFileScan(binder));
    }

    @Override
    public void attachListener(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts stopStorageScan for the binder.
        workHandler.post(() -> stopStorageScan(binder));
    }

    @Override
    public void setLabel(String label) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        // Runs on the calling binder thread, not workHandler; a null or empty label is ignored.
        if (label == null) {
            return;
        }
        if (!label.isEmpty()) {
            whiteList.setCached(label);
        }
    }

    @Override
    public void removeObserver(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts startJunkFileScan, so the scan is registered on workHandler before any of its
        // results can be posted there.
        workHandler.post(() -> startJunkFileScan(binder));
    }

    @Override
    public void resumeScan(final IBinder binder) {
        if (binder == null) {
            return;
        }
        // Posts startApkScan for the binder.
        workHandler.post(() -> startApkScan(binder));
    }

    @Override
    public void addObserver(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts stopAppCacheScan.
        workHandler.post(() -> stopAppCacheScan(binder));
    }

    @Override
    public void removeCallback(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts startLargeFileScan.
        workHandler.post(() -> startLargeFileScan(binder));
    }

    @Override
    public void pauseScan(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts stopLargeFileScan.
        workHandler.post(() -> stopLargeFileScan(binder));
    }

    @Override
    public void startScan(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts startAppCacheScan.
        workHandler.post(() -> startAppCacheScan(binder));
    }

    @Override
    public void bindClient(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts stopPackageCacheScan.
        workHandler.post(() -> stopPackageCacheScan(binder));
    }

    @Override
    public void stopScan(final IBinder binder) {
        if (binder == null) {
            return;
        }
        // Posts stopApkScan.
        workHandler.post(() -> stopApkScan(binder));
    }

    @Override
    public void unbindClient(final IBinder binder) {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        if (binder == null) {
            return;
        }
        // Posts startStorageScan.
        workHandler.post(() -> startStorageScan(binder));
    }

    @Override
    public void registerClient(String label, IBinder binder) {
        Preconditions.checkNotNull(label, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Preconditions.log(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), label);
        // A null binder or an empty label ends the call without posting; otherwise
        // startPackageCacheScan receives both on workHandler.
        if (binder == null) {
            return;
        }
        if (TextUtils.isEmpty(label)) {
            return;
        }
        workHandler.post(() -> startPackageCacheScan(binder, label));
    }


    @Override
    public void cancelAll() {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        // clearSystemCache can hold workHandler for up to a second, delaying every start, stop and
        // delivery posted after it.
        workHandler.post(CleanServiceBinder::clearSystemCache);
    }


}
