/*
 * Collects the package names of installed apps that the request's filter accepts, spreads them
 * over a pool of threads that each look up storage info, and passes the results through a one-slot
 * blocking queue to a consumer that forwards them to onResult. startScan builds the list and
 * starts the workers, runWorker claims packages from a shared counter, and drainResults takes from
 * the queue until the end marker arrives. The static methods cast self to
 * StorageScanner.AppCacheScannerTask, so any other subclass fails there with a ClassCastException.
 */
package nc.renaelcrepus.app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ParallelScanner<Param, Result> {
    // Worker thread: claims package indices from the shared counter until none remain;
    // the last worker to finish queues the end marker
    public static final void runWorker(
            AtomicInteger nextIndex, List packages, AtomicInteger remainingTasks, ParallelScanner self) {
        NullChecks.checkNotNullParameter(nextIndex, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(remainingTasks, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            // getAndIncrement hands each index to exactly one thread. For example, with 3 packages
            // and 8 threads, indices 0 to 2 are scanned and every thread then reads an index of 3
            // or more and stops.
            int index = nextIndex.getAndIncrement();
            if (index >= packages.size()) {
                break;
            }
            try {
                Object item = packages.get(index);
                StorageScanner.AppCacheScannerTask task = (StorageScanner.AppCacheScannerTask) self;
                String packageName = (String) item;
                NullChecks.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppStorageInfo result;
                if (!task.scanner.running) {
                    result = task.scanner.tracker.getStorageInfo(packageName);
                } else {
                    result = null;
                }
                // A null lookup is skipped rather than queued, so the consumer never receives null
                // before the completion call.
                if (result != null) {
                    // put blocks while the single slot is full, so workers can only run one result
                    // ahead of drainResults.
                    self.resultQueue.put(result);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The count starts at threadCount, so only the last worker to finish reaches zero, and the
        // end marker is queued after every result.
        if (remainingTasks.decrementAndGet() == 0) {
            try {
                self.resultQueue.put(self.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        self.activeThreads.decrementAndGet();
    }

    // 主扫描逻辑
    public static final void startScan(ParallelScanner self) {
        NullChecks.checkNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StorageScanner.AppCacheScannerTask task = (StorageScanner.AppCacheScannerTask) self;
        List<String> packages = new ArrayList<>();
        PackageManager pm = task.scanner.context.getPackageManager();

        // 获取过滤后的包列表
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(0);
        for (ApplicationInfo app : installedApplications) {
            NullChecks.checkNotNullValue(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (task.scanner.request.acceptApp(app)) {
                String packageName = app.packageName;
                NullChecks.checkNotNullValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                packages.add(packageName);
            }
        }

        // With no accepted apps no thread starts, so the marker is queued here or drainResults
        // would block forever.
        if (packages.isEmpty()) {
            try {
                self.resultQueue.put(self.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            AtomicInteger nextIndex = new AtomicInteger(0);
            AtomicInteger remainingTasks = new AtomicInteger(self.threadCount);

            for (int i = 0; i < self.threadCount; i++) {
                self.activeThreads.incrementAndGet();
                new Thread(() -> runWorker(nextIndex, packages, remainingTasks, self)).start();
            }
        }
        self.activeThreads.decrementAndGet();
    }

    // Queued once all workers are done; tells the consumer to stop
    public final Object endMarker;
    /**
     * startScan, each worker and drainResults each decrement this once; only startScan increments
     * it, once per worker.
     */
    public final AtomicInteger activeThreads;
    public final int threadCount; // Number of worker threads
    public final LinkedBlockingQueue<Object> resultQueue;

    public ParallelScanner(int threadCount) {
        this.endMarker = new Object();
        this.activeThreads = new AtomicInteger(0);
        // Clamps the pool size to 1 to 50, and non-positive values fall back to 8. For example, 0
        // gives 8, 100 gives 50 and 10 stays 10.
        this.threadCount = (threadCount <= 0) ? 8 : (threadCount > 50 ? 50 : threadCount);
        this.resultQueue = new LinkedBlockingQueue<>(1);
    }

    // 结果处理方法: delivers each queued result, then a final completion call
    public static final void drainResults(ParallelScanner self) {
        NullChecks.checkNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                while (true) {
                    Object item = self.resultQueue.take();
                    if (item == self.endMarker) {
                        break;
                    }
                    self.onResult(false, item);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // After an interrupt the take loop restarts, so the completion call still waits
                // for the end marker.
                continue;
            }
            // This runs only after the marker, once per scan, with completed true and a null
            // result.
            self.onResult(true, null);
            self.activeThreads.decrementAndGet();
            return;
        }
    }

    public abstract void onResult(boolean completed, Result result);
}
