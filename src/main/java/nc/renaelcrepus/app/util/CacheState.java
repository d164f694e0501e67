package nc.renaelcrepus.app.util;

// Where the size of the caches cleaned is kept.
public final class CacheState {
    public static final String PREF_NAME = "cache_state";
    public static final String KEY_CACHE_SIZE = "cache_size";

    private CacheState() {
    }
}
