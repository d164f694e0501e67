/*
 * Scans installed apps' storage usage and reports each app's AppStorageInfo to a
 * StorageScanListener. The constructor fixes the PackageFilter and listener, takes the application
 * context, and creates an AppCacheScannerTask that holds a reference back to this scanner so its
 * results reach the listener.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

/**
 * Holds the state of a storage scan and forwards each app's storage info to a listener.
 */
public final class StorageScanner {
    public final Context context;
    public final StorageInfoProvider tracker;
    public final StorageScanListener listener;
    public final PackageFilter request;
    public final ParallelScanner<String, AppStorageInfo> sizeCache;
    public boolean running;

    public StorageScanner(PackageFilter request, StorageScanListener listener) {
        Preconditions.checkNotNull(request, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        this.request = request;
        this.listener = listener;
        this.context = BaseApplication.appContext;
        Preconditions.checkParameter(context, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        this.tracker = new StorageInfoProvider();
        // The task keeps a back-reference to this scanner, so the listener must be set before this
        // line.
        this.sizeCache = new AppCacheScannerTask(this);
    }

    // Looks up each accepted app's storage on worker threads and hands the results to the listener.
    public static final class AppCacheScannerTask extends ParallelScanner<String, AppStorageInfo> {
        public final StorageScanner scanner;

        public AppCacheScannerTask(StorageScanner scanner) {
            super(12);
            this.scanner = scanner;
        }

        @Override
        public void onResult(boolean isLast, AppStorageInfo result) {
            // A null result is reported only when it is the last one, and then as onError with a
            // null error; earlier nulls are dropped.
            if (result != null) {
                scanner.listener.onResult(result);
            } else if (isLast) {
                scanner.listener.onError(null);
            }
        }
    }

    public interface StorageScanListener {
        void onResult(AppStorageInfo info);
        void onError(CleanError error);
    }

}
