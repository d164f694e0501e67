package nc.renaelcrepus.app.util;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

// A file in the recycle bin as its list shows it: where the file is kept, its size and when it was binned.
public final class RecycleBinItemModel extends RecordBase {
    public final RecycleBinItemInfo info;
    public final long size;
    public final String path;
    public final long time;

    // Bits of defaultMask: 2 takes the size, 4 the kept file, 8 the time from info.
    public RecycleBinItemModel(RecycleBinItemInfo info, long size, String path, long time, int defaultMask) {
        this.info = info;
        this.size = (defaultMask & 2) != 0 ? info.size : size;
        this.path = (defaultMask & 4) != 0 ? info.name : path;
        this.time = (defaultMask & 8) != 0 ? info.timestamp : time;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getStartTime() {
        return time;
    }

    @Override
    public long getEndTime() {
        return time;
    }
}
