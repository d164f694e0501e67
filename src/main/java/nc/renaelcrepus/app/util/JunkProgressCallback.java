/*
 * Turns native scan progress reports into AppJunkInfo entries for an AppCacheScanner. Each
 * reported path is cut below the scanner's storage root and split. Its first segment is kept only
 * if it matches the scanner's cachePattern and passes its source test. That segment then becomes
 * the package name of a record sent to the scanner's listener.
 */
package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

public final class JunkProgressCallback implements INativeCallback {
    public final AppCacheScanner owner;
    public int    prefixLength;

    public JunkProgressCallback(AppCacheScanner appCacheScanner) {
        this.owner = appCacheScanner;
        // The prefix is stripped by length alone: a 20-character root makes index 20 the start of
        // the relative path, and a shorter path makes substring throw.
        this.prefixLength = Preconditions.checkAndGet(this.owner.storageRoot, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .length();
        this.owner.context.getPackageManager();
    }

    @Override
    public void onProgress(String str, int i, long j, long j2, long j3) {
        if (str != null) {
            String it = str.substring(this.prefixLength);
            Preconditions.checkArgument(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] split = StringUtils.split(it, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).toArray(new String[0]);
            if (split == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            String[] strArr = (String[]) split;
            if (!(strArr.length == 0) && this.owner.cachePattern.matcher(strArr[0]).matches()) {
                String str2 = strArr[0];
                if (this.owner.source.test(str2)) {
                    AppJunkInfo info = new AppJunkInfo();
                    info.setPackageName(str2);
                    info.setAppName(AppLabelCache.INSTANCE.getAppLabel(str2));
                    info.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // j, j2 and j3 carry the entry's size, modified time and last access time,
                    // while the stored path stays the full, unstripped one.
                    info.size = j;
                    info.setPath(str);
                    info.selected = false;
                    info.modifiedTime = j2;
                    info.lastAccessTime = j3;
                    this.owner.listener.onJunkFound(info);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.checkAndGet(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                }
            }
        }
    }
}
