package nc.renaelcrepus.app.util;

// Where the size of the caches cleaned is kept.
public final class CacheState {
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_CACHE_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private CacheState() {
    }
}
