/*
 * Builds an AppStorageInfo for one installed package by reading sizes from its files.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.io.File;

// App storage sizes before Android 8, measured from the app's files where they can be read.
public final class LegacyStorageProvider implements AppStorageQuery {
    public final Context context;
    public final PackageManager packageManager;

    public LegacyStorageProvider(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        ApplicationInfo app;
        try {
            app = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown packages give null rather than an empty record.
            return null;
        }
        AppStorageInfo info = new AppStorageInfo();
        info.setName(packageName);
        // The path field receives the app's label from AppLabelCache.
        info.setPath(AppLabelCache.INSTANCE.getAppLabel(packageName));
        // Only the length of the single file at sourceDir is counted; any missing directory counts
        // as zero.
        info.totalSize = app.sourceDir != null ? new File(app.sourceDir).length() : 0L;
        info.dataSize = app.dataDir != null ? FileSizeUtil.getSize(new File(app.dataDir)) : 0L;
        // The cache folder lies inside dataDir, so its bytes are also part of dataSize.
        info.cacheSize = app.dataDir != null ? FileSizeUtil.getSize(new File(app.dataDir, "cache")) : 0L;
        return info;
    }

    @Override
    public boolean isCached(String packageName) {
        // Always false, so callers get no cached shortcut from this provider.
        return false;
    }
}
