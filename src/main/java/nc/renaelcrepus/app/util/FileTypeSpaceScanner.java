/*
 * Runs one native scan of external storage for file-type space and ignores every native failure.
 * runScan creates a scan handle, stores it in scanHandle and starts the scan with a
 * FileScanCallback built over a shared counter and this scanner. It then cancels the handle and
 * logs the counter as a file size along with the elapsed time. Every run ends by calling the
 * callback's onScanError with null.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeSpaceScanner {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final ScanCallback callback;
    public final Context context;
    /**
     * Stays -1 until runScan stores the native handle, and stays -1 if creating the scan throws.
     */
    public long scanHandle;

    public interface ScanCallback {
        void onFileFound(FileTypeInfo fileTypeInfo);

        void onScanError(CleanError cleanError);

        /**
         * Forwards to onFileFound, so implementers only need the two abstract methods.
         */
        default void report(FileTypeInfo fileTypeInfo) {
            onFileFound(fileTypeInfo);
        }
    }

    public FileTypeSpaceScanner(ScanCallback scanCallback) {
        Preconditions.checkNotNullParameter(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = scanCallback;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.scanHandle = -1L;
    }

    public static final void runScan(FileTypeSpaceScanner junkScanner4) {
        Preconditions.checkNotNullParameter(junkScanner4, StringDecoder.decode(new byte[]{}, new byte[]{}));

        long currentTimeMillis = System.currentTimeMillis();
        // A one-element array lets FileScanCallback and this method share a mutable long. Its
        // first element is what gets logged as a size.
        long[] jArr = {0L};
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        String str = Environment.getExternalStorageDirectory().getPath();
        Preconditions.checkNotNullExpressionValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Failures of the native scanner are ignored
        long nativeCreateScanSpace = -1L;
        try {
            nativeCreateScanSpace = nativeUtils.nativeCreateScanSpace(str, 8);
        } catch (Throwable th) {
        }
        // If creation threw, the start and cancel calls below still run and receive -1.
        junkScanner4.scanHandle = nativeCreateScanSpace;
        NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
        FileScanCallback fileScanCallback = new FileScanCallback(jArr, junkScanner4);
        Preconditions.checkNotNullParameter(fileScanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            nativeUtils2.nativeStartScanSpace(nativeCreateScanSpace, fileScanCallback);
        } catch (Throwable th) {
        }
        NativeUtils nativeUtils3 = NativeUtils.INSTANCE;
        long j = junkScanner4.scanHandle;
        try {
            nativeUtils3.nativeCancelScanSpace(j);
        } catch (Throwable th) {
        }

        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), Formatter.formatFileSize(junkScanner4.context, jArr[0]));
        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - currentTimeMillis);
        junkScanner4.callback.onScanError(null);
    }
}
