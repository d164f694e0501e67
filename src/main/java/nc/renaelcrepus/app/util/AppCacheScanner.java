/*
 * Runs one app-cache scan through NativeUtils and reports back to a ScanListener. The constructor
 * fixes what a scan needs: the source predicate, the listener, the application context from
 * BaseApplication, a compiled pattern and a storage root under the external storage directory.
 * runScan moves the native handle through create, start and cancel in that order, storing it in
 * scanHandle between steps, and then calls the listener's onError with null. Each native call is
 * wrapped so that a Throwable from it is dropped and the next step still runs.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.regex.Pattern;

public final class AppCacheScanner {

    public final String storageRoot;

    public final ScanListener listener;

    public final Pattern cachePattern;

    public final Context context;

    public final StringPredicate source;

    /**
     * Native scan handle. -1 means no scan was created; the constructor sets it, and it stays in
     * place when nativeCreateScanAppCache throws.
     */
    public long scanHandle;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void runScan(AppCacheScanner scanner) {
        Checks.requireNonNull(scanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NativeUtils utils = NativeUtils.INSTANCE;
        String path = Checks.join(scanner.storageRoot, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.requireNonNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts at -1 so that a failed create call still leaves a defined value to store and pass
        // on.
        long handle = -1L;
        try {
            handle = utils.nativeCreateScanAppCache(path, 5);
        } catch (Throwable e) {
        }
        // Stored on the instance before the start call, because the cancel step below reads the
        // handle back from scanHandle rather than from the local variable.
        scanner.scanHandle = handle;
        NativeUtils startUtils = NativeUtils.INSTANCE;
        JunkProgressCallback callback = new JunkProgressCallback(scanner);
        Checks.requireNonNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            startUtils.nativeStartScanAppCache(handle, callback);
        } catch (Throwable e) {
        }
        NativeUtils cancelUtils = NativeUtils.INSTANCE;
        long currentHandle = scanner.scanHandle;
        try {
            cancelUtils.nativeCancelScanAppCache(currentHandle);
        } catch (Throwable e) {
        }
        // Reached whenever the method gets this far, even when all three native calls failed, and
        // always with a null error.
        scanner.listener.onError(null);
    }

    public AppCacheScanner(StringPredicate source, ScanListener listener) {
        Checks.requireNonNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.requireNonNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = source;
        this.listener = listener;
        Context context = BaseApplication.appContext;
        Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.cachePattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Root path of the scan, built by Checks.join from the external storage path and a fixed
        // suffix; runScan joins a further part onto it.
        this.storageRoot = Checks.join(Environment.getExternalStorageDirectory().getPath(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanHandle = -1L;
    }

    public interface ScanListener {
        void onJunkFound(AppJunkInfo info);


        void onError(CleanError error);
    }
}
