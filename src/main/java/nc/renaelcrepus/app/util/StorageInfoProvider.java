package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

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
}
