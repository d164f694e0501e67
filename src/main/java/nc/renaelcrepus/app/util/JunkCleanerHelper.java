package nc.renaelcrepus.app.util;

import android.content.Context;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// The recycle bin: files the app removes are moved into its folder and listed in its store until restored or deleted.
public final class JunkCleanerHelper {
    public static final JunkCleanerHelper helper = new JunkCleanerHelper();
    public static final String storageKey = "recycle_bin_items";
    public static final MmkvStore storage = MmkvStore.FACTORY.create("recycle_bin");

    private JunkCleanerHelper() {
    }

    public final List<RecycleBinItemInfo> getItems() {
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        return info.items;
    }

    public final File getBinDir() {
        Context context = BaseApplication.appContext;
        File dir = new File(context.getExternalFilesDir(null), "recycle_bin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // Moves the file into the bin and lists it; false when it could not be moved.
    public final boolean recycle(File file) {
        if (!file.isFile()) {
            return false;
        }
        long now = System.currentTimeMillis();
        File binFile = new File(getBinDir(), now + "_" + file.getName());
        long size = file.length();
        if (!FileHelper.move(file, binFile)) {
            return false;
        }
        RecycleBinInfo info = storage.getParcelable(storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        info.items.add(new RecycleBinItemInfo(file.getPath(), binFile.getPath(), size, now));
        storage.putParcelable(storageKey, info);
        return true;
    }
}
