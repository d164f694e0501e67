/*
 * Keeps a launch counter and the last launch timestamp in a key-value store file, with the keys
 * fixed during static initialization. recordLaunch updates both values and getLastLaunchTime reads
 * the timestamp back.
 */
package nc.renaelcrepus.app.util;

/**
 * 启动统计工具。
 *
 * 记录启动次数和最近一次启动时间。
 */
public final class LaunchStats {
    public static final String FILE_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String COUNT_KEY;
    public static final String TIME_KEY;

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        COUNT_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        TIME_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public static final void recordLaunch(final long nowMs) {
        // Each access opens the store through the factory by file name.
        MmkvStore.FACTORY.create(FILE_NAME).putLong(TIME_KEY, nowMs);
        // A missing count reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        final int count = MmkvStore.FACTORY.create(FILE_NAME).getInt(COUNT_KEY, 0) + 1;
        MmkvStore.FACTORY.create(FILE_NAME).putInt(COUNT_KEY, count);
    }

    public static final long getLastLaunchTime() {
        // Returns 0 until recordLaunch has stored a time.
        return MmkvStore.FACTORY.create(FILE_NAME).getLong(TIME_KEY, 0L);
    }
}
