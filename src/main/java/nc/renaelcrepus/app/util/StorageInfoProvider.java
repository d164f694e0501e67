/*
 * Per-package storage query that picks one implementation by platform level at construction:
 * StorageStatsProvider on API 26 and above, LegacyStorageProvider below. The query methods
 * null-check the package name and forward to that delegate. setCached instead deletes the
 * package's external cache folder directly.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

import java.io.File;

public final class StorageInfoProvider implements AppStorageQuery {

    public final AppStorageQuery delegate;

    public StorageInfoProvider() {
        Context context = BaseApplication.appContext;
        Preconditions.checkResult(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delegate = Build.VERSION.SDK_INT >= 26 ? new StorageStatsProvider(context) : new LegacyStorageProvider(context);
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return delegate.getStorageInfo(packageName);
    }

    @Override
    public boolean isCached(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return delegate.isCached(packageName);
    }

    // Empties the app's cache folder on the shared storage.
    public final void setCached(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The target is derived from this app's own external cache dir, such as
        // .../Android/data/<own package>/cache: two parents up gives .../Android/data, and the
        // target becomes .../Android/data/<packageName>/cache.
        File ownCache = BaseApplication.appContext.getExternalCacheDir();
        // When external storage is unavailable the cache dir is null, and nothing is deleted.
        if (ownCache == null || ownCache.getParentFile() == null) {
            return;
        }
        File appsDir = ownCache.getParentFile().getParentFile();
        File cache = new File(new File(appsDir, packageName), ownCache.getName());
        // A package with no such folder is skipped.
        if (cache.exists()) {
            FileDeleter.INSTANCE.delete(cache);
        }
    }
}
