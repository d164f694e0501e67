/*
 * Receives per-type scan reports from native code. It adds each report's file count to the first
 * slot of a shared totals array and forwards the details to the host scanner's callback as a
 * FileTypeInfo.
 */
package nc.renaelcrepus.app.util;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class FileScanCallback implements INativeCallback {
    public final long[] totals;
    public final FileTypeSpaceScanner host;

    public FileScanCallback(long[] totals, FileTypeSpaceScanner host) {
        this.totals = totals;
        this.host = host;
    }

    @Override
    public void onProgress(String typeName, int type, long fileCount, long sizeBytes, long totalSize) {
        // A report with a null type name is dropped whole: it is neither counted nor forwarded.
        if (typeName != null) {
            long[] longs = totals;
            // Slot 0 accumulates across calls, and the array belongs to whoever built this
            // callback. After reports of 3 and 5 files it holds its starting value plus 8.
            longs[0] += fileCount;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Formatter.formatFileSize(host.context, fileCount);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            FileTypeInfo info = new FileTypeInfo();
            info.setTypeName(typeName);
            info.fileCount = fileCount;
            info.type = type;
            info.sizeBytes = sizeBytes;
            info.totalSize = totalSize;
            host.callback.report(info);
        }
    }
}
