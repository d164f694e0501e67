/*
 * Reports files on external storage to a ScanListener in two phases. First, scan queries the
 * MediaStore files table for rows under externalRoot. It skips rows whose file no longer exists or
 * whose lowercased path was already seen, and passes a FileTypeInfo for each remaining row to
 * onFileFound. Then it opens a native scan handle on the storage root, runs the native scan with a
 * FileProgressCallback, cancels and clears the handle under a lock on Companion, and finally calls
 * onError with null. Failures in the media query and in each native call are caught, so the native
 * phase runs even when the query throws.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileScanner {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String volumeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dataColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sizeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Besides being the companion instance, this object is the monitor that guards cancelling and
     * clearing scanHandle.
     */
    public static final FileScanner.Companion Companion = new FileScanner.Companion(null);
    public static final String[] projection = {};
    public final FileScanner.ScanListener listener;
    public final Context context;
    public final String externalRoot;
    /**
     * Holds the lowercased paths already passed to the listener during the current scan. It is
     * cleared at the start of scan, and ArrayList.contains searches it linearly.
     */
    public final List<String> seenPaths;
    /**
     * A value of -1 means no native scan is open. It is set from nativeCreateScanApk and reset to
     * -1 once the handle has been cancelled.
     */
    public long scanHandle;

    public FileScanner(FileScanner.ScanListener listener) {
        Preconditions.checkParameterIsNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        Context appContext = BaseApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(appContext,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        // The external storage path plus a suffix; scan appends a further suffix to it to form the
        // query's selection argument.
        this.externalRoot = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.seenPaths = new ArrayList<>();
        this.scanHandle = -1L;
    }

    /**
     * Runs both phases in sequence on the calling thread; the listener's onError(null) is the last
     * call and marks the end of the scan.
     */
    public static final void scan(FileScanner scanner) {
        Preconditions.checkParameterIsNotNull(scanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing first makes duplicate detection per scan, so a path reported by an earlier scan
        // is reported again.
        scanner.seenPaths.clear();
        try {
            long queryStart = System.currentTimeMillis();
            // Rows are sorted by dataColumn. The single selection argument is externalRoot plus a
            // suffix.
            Cursor cursor = scanner.context.getContentResolver()
                    .query(MediaStore.Files.getContentUri(volumeName), projection,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{Preconditions.stringPlus(scanner.externalRoot, StringDecoder.decode(new byte[]{}, new byte[]{}))},
                    dataColumn);
            // A null cursor skips the media phase entirely and goes straight to the native scan.
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(dataColumn);
                int sizeIndex = cursor.getColumnIndex(sizeColumn);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Stale index rows are dropped before deduplication, so a missing file never
                    // enters seenPaths.
                    if (!new File(path).exists()) {
                        continue;
                    }
                    Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Locale locale = Locale.CHINA;
                    Preconditions.checkExpressionValueIsNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The locale is fixed so the lowercased form does not depend on the device
                    // language. For example, /sdcard/A.apk and /sdcard/a.apk map to the same key
                    // and only the first row is reported.
                    String lowerPath = path.toLowerCase(locale);
                    Preconditions.checkExpressionValueIsNotNull(lowerPath,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // skip paths already reported, compared case-insensitively
                    if (scanner.seenPaths.contains(lowerPath)) {
                        continue;
                    }
                    scanner.seenPaths.add(lowerPath);
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
                    // The index column read through sizeIndex goes into fileCount, the file's
                    // last-modified time in milliseconds goes into totalSize, and sizeBytes is set
                    // to 0.
                    FileTypeInfo info = new FileTypeInfo();
                    info.setTypeName(path);
                    info.fileCount = cursor.getLong(sizeIndex);
                    info.type = 5;
                    info.sizeBytes = 0L;
                    info.totalSize = new File(path).lastModified();
                    scanner.listener.onFileFound(info);
                }
                // The cursor is closed only here, after the loop has finished.
                cursor.close();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        System.currentTimeMillis() - queryStart);
            }
        } catch (Throwable ignored) {
            // a failed media query falls through to the native scan
        }
        long scanStart = System.currentTimeMillis();
        ProgressCounter counter = new ProgressCounter();
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        Preconditions.checkExpressionValueIsNotNull(storagePath,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkParameterIsNotNull(storagePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long handle = -1L;
        try {
            // If this call throws, handle keeps -1 and that value is what gets stored and passed
            // on below.
            handle = nativeUtils.nativeCreateScanApk(storagePath, 8);
        } catch (Throwable ignored) {
            // handle stays -1 when the native scanner is unavailable
        }
        // The handle is stored on the scanner so the cancel block below reads it from the same
        // field that other code holding the scanner sees.
        scanner.scanHandle = handle;
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), handle);
        NativeUtils startUtils = NativeUtils.INSTANCE;
        // Native results reach the scanner through this callback, which holds both the counter and
        // the scanner.
        FileProgressCallback callback = new FileProgressCallback(counter, scanner);
        Preconditions.checkParameterIsNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            startUtils.nativeStartScanApk(handle, callback);
        } catch (Throwable ignored) {
        }
        // The check, cancel and reset happen under one lock on Companion, so two callers
        // synchronising on it cannot cancel the same handle twice.
        synchronized (Companion) {
            if (scanner.scanHandle != -1L) {
                NativeUtils cancelUtils = NativeUtils.INSTANCE;
                long currentHandle = scanner.scanHandle;
                try {
                    cancelUtils.nativeCancelScanApk(currentHandle);
                } catch (Throwable ignored) {
                }
                scanner.scanHandle = -1L;
            }
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis() - scanStart);
        // A null error is the completion signal once both phases are done.
        scanner.listener.onError(null);
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {}
    }

    public interface ScanListener {
        void onFileFound(FileTypeInfo info);

        void onError(CleanError error);

        /**
         * Forwards straight to onFileFound.
         */
        default void report(FileTypeInfo info) {
            onFileFound(info);
        }
    }
}
