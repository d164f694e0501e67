/*
 * Answers per-package storage size queries through StorageStatsManager for the first storage
 * volume. The constructor looks up the managers and the volume UUID and sets available only when
 * it finds a usable volume. getStorageInfo then asks for the current user's stats and copies
 * cache, app and data byte counts into an AppStorageInfo. When unavailable or on any failure it
 * returns null, so callers must treat null as no data rather than zero sizes. isCached answers
 * false for every package.
 */
package nc.renaelcrepus.app.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;

public final class StorageStatsProvider implements AppStorageQuery {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public StorageStatsManager storageStatsManager;
    public UUID storageUuid;
    /**
     * True only after the constructor found a non-null first volume and derived its UUID.
     */
    public boolean available;

    @Override
    public boolean isCached(String pkgName) {
        Preconditions.checkParameterIsNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This provider keeps no cache, so every lookup goes to the system service.
        return false;
    }

    @Override
    public AppStorageInfo getStorageInfo(String pkgName) {
        Preconditions.checkParameterIsNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.available) {
            return null;
        } else if (this.storageUuid == null) {
            return null;
        } else {
            StorageStatsManager statsManager = this.storageStatsManager;
            if (statsManager == null) {
                return null;
            }
            try {
                Preconditions.checkNotNull(statsManager);
                UUID uuid = this.storageUuid;
                Preconditions.checkNotNull(uuid);
                // Stats are queried for the calling process's own user only.
                StorageStats stats = statsManager.queryStatsForPackage(uuid, pkgName, android.os.Process.myUserHandle());
                Preconditions.checkExpressionValueIsNotNull(stats, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppStorageInfo storageInfo = new AppStorageInfo();
                storageInfo.setName(pkgName);
                // The path field receives the app label from AppLabelCache, not a file path.
                storageInfo.setPath(AppLabelCache.INSTANCE.getAppLabel(pkgName));
                storageInfo.cacheSize = stats.getCacheBytes();
                // totalSize holds only the app's code bytes; cache and data sizes are stored
                // separately.
                storageInfo.totalSize = stats.getAppBytes();
                storageInfo.dataSize = stats.getDataBytes();
                return storageInfo;
            } catch (Throwable e) {
                e.printStackTrace();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                return null;
            }
        }
    }

    public StorageStatsProvider(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkExpressionValueIsNotNull(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If StorageManager is unavailable, every field keeps its default and available stays
        // false.
        StorageManager storageManager = (StorageManager) context.getSystemService(StorageManager.class);
        if (storageManager != null) {
            this.storageStatsManager = (StorageStatsManager) context.getSystemService(StorageStatsManager.class);
            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            Preconditions.checkExpressionValueIsNotNull(volumes, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty volume list also leaves the provider unavailable.
            if (!volumes.isEmpty()) {
                // The first volume is used as the primary one
                StorageVolume primaryVolume = volumes.get(0);
                if (primaryVolume != null) {
                    String uuidString = primaryVolume.getUuid();
                    // A null or empty volume UUID maps to StorageManager.UUID_DEFAULT. Any other
                    // value is parsed with UUID.fromString.
                    this.storageUuid = TextUtils.isEmpty(uuidString) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);
                    this.available = true;
                }
            }
        }
    }
}
