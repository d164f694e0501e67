/*
 * Native scan callback that turns each reported file into an AppJunkInfo for the JunkFileScanner's
 * listener. Sizes add up in a single-element array shared with the caller. Paths are de-duplicated
 * case-insensitively through the scanner's seenPaths set.
 */
package nc.renaelcrepus.app.util;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class JunkProgressListener implements INativeCallback {
    @Override
    public void onProgress(String pathPtr, int flags, long size,
                           long modicationTime, long flags2) {
        if (pathPtr == null) {
            return;
        }
        // The size is added before the duplicate check, so a path reported twice counts twice in
        // the total but is listed only once.
        this.totalSize[0] += size;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(session.context, size);

        Locale locale = Locale.CHINA;
        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lowercasing with a fixed locale keeps the key the same whatever the device language, so
        // "/A.log" and "/a.log" are treated as one entry.
        String lowerCase = pathPtr.toLowerCase(locale);
        Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.session.seenPaths.contains(lowerCase)) {
            return;
        }
        this.session.seenPaths.add(lowerCase);
        AppJunkInfo info = new AppJunkInfo();
        info.setAppName("");
        info.setPackageName("");
        info.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        info.size = size;
        info.setPath(pathPtr);
        info.modifiedTime = modicationTime;
        info.lastAccessTime = flags2;
        this.session.listener.onAppJunkInfo(info);
    }

    public final long[] totalSize;
    public final JunkFileScanner session;

    public JunkProgressListener(long[] totalSize, JunkFileScanner session) {
        this.totalSize = totalSize;
        this.session = session;
    }
}
