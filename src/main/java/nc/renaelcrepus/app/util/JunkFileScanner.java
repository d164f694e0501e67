/*
 * Runs one native junk scan over the external storage root and reports back through a
 * JunkListener. runScan creates the native scan, keeps its handle on the scanner, and starts it
 * with a JunkProgressListener that shares a one-element totalSize array with the scan. It then
 * cancels the handle and finally calls onError with null. Each native call is wrapped on its own,
 * so a failure in one still lets the later steps and the final callback run.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.ArrayList;
import java.util.List;

// Finds junk files (temporary files, logs, thumbnails...) on the device storage with the native scanner.
public final class JunkFileScanner {
    public final JunkListener listener;
    public final Context context;
    // Paths already reported, in lower case.
    public final List<String> seenPaths = new ArrayList<>();
    public long scanHandle = -1L;

    public JunkFileScanner(JunkListener listener) {
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        this.context = BaseApplication.appContext;
    }

    public static final void runScan(JunkFileScanner scanner) {
        // A one-element array so the progress listener can add to the total that the method logs
        // afterwards.
        long[] totalSize = {0L};
        String root = Environment.getExternalStorageDirectory().getPath();
        long handle = -1L;
        try {
            handle = NativeUtils.INSTANCE.nativeCreateScanJunkFile(root, 8);
        } catch (Throwable ignored) {
            // handle stays -1 when the native scanner is unavailable
        }
        // Stored before starting so the cancel call, and anything else holding the scanner, uses
        // the same handle; it stays -1 if creation failed.
        scanner.scanHandle = handle;
        try {
            NativeUtils.INSTANCE.nativeStartScanJunkFile(handle, new JunkProgressListener(totalSize, scanner));
        } catch (Throwable ignored) {
        }
        try {
            NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.scanHandle);
        } catch (Throwable ignored) {
        }
        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), totalSize[0]);
        scanner.listener.onError(null);
    }

    public interface JunkListener {
        void onJunkFound(AppJunkInfo junkInfo);

        void onError(CleanError error);

        /**
         * By default routes per-app junk to onJunkFound, so implementers need only the two
         * abstract methods.
         */
        default void onAppJunkInfo(AppJunkInfo junkInfo) {
            onJunkFound(junkInfo);
        }
    }
}
