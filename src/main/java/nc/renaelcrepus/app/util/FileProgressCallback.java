/*
 * Receives per-type progress from a native scan, adds each count to the shared ProgressCounter,
 * and reports a FileTypeInfo to the scanner's listener the first time each type name is seen.
 * Names are compared lower-cased with Locale.CHINA and remembered in the scanner's seenPaths set,
 * so a repeated name only adds to the counter.
 */
package nc.renaelcrepus.app.util;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class FileProgressCallback implements INativeCallback {
    public final ProgressCounter result;
    public final FileScanner state;

    public FileProgressCallback(ProgressCounter progressCounter, FileScanner scanner) {
        result = progressCounter;
        state = scanner;
    }

    @Override
    public void onProgress(String str, int i, long j, long j2, long j3) {
        if (str == null) {
            return;
        }
        // Counted before the duplicate check, so the total grows on every call, even for names
        // already reported.
        result.total += j;
        Locale locale = Locale.CHINA;
        Checks.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String lowerCase = str.toLowerCase(locale);        Checks.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (state.seenPaths.contains(lowerCase)) {
           return;
        }
        state.seenPaths.add(lowerCase);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.log(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        FileTypeInfo fileTypeInfo = new FileTypeInfo();
        fileTypeInfo.setTypeName(str);
        fileTypeInfo.fileCount = j;
        fileTypeInfo.type = 5;
        fileTypeInfo.sizeBytes = j2;
        fileTypeInfo.totalSize = j3;
        state.listener.report(fileTypeInfo);
    }
}
