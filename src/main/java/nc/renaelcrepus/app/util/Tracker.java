package nc.renaelcrepus.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The general-purpose analytics tracker.
 */
public final class Tracker {
    public static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SUFFIX;
    public static final MmkvStore MEDIA_TYPE;
    public static final ScoredItemPool<LabelProvider> listeners;
    public static final String DEFAULT_NAME;
    public static final Tracker INSTANCE;
    /**
     * Adds the specified listener.
     *
     * @param listener The listener to add.
     */

    public final void addListener(LabelProvider listener) {
        listeners.add(listener);
    }

    /**
     * Does nothing with the given name.
     *
     * @param name The name.
     */
    public final void requireName(String name) {
    }

    /**
     * Logs the message between two fixed strings.
     *
     * @param message The message to report.
     */
    public final void logInfo(String message) {
        Analytics.log(StringDecoder.decode(new byte[]{}, new byte[]{})
                + message + StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Logs the message between two fixed strings.
     *
     * @param message The message to report.
     */
    public final void logDebug(String message) {
        Analytics.log(StringDecoder.decode(new byte[]{},
                new byte[]{}) + message + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        DEFAULT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new Tracker();
        MEDIA_TYPE = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScoredItemPool<LabelProvider> pool = new ScoredItemPool<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map map = Maps.fill(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        pool.setScores((HashMap) map);
        listeners = pool;
    }
}
