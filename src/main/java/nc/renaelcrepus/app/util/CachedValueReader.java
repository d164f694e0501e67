package nc.renaelcrepus.app.util;

public class CachedValueReader {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // region --------- public functions
    /**
     * Returns the cached session count, loading it from the store while it is unset (-1).
     *
     * @return session count
     */
    public static int readCachedValue() {
        AppForegroundTracker lh = AppForegroundTracker.getInstance();
        if (lh.sessionCount == -1) {
            lh.sessionCount = MmkvStore.FACTORY
                    .get(AppForegroundTracker.PREF_STATS_NAME)
                    .getInt(AppForegroundTracker.KEY_SESSION_COUNT, 0);
        }
        return lh.sessionCount;
    }
    // endregion
}
