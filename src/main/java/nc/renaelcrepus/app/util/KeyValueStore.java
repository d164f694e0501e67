/*
 * Wraps a named MMKV-backed store behind typed getters and setters, opening the store only on the
 * first read or write. Every accessor goes through store(), so the name is fixed at construction
 * and the store is created at most once per instance.
 */
package nc.renaelcrepus.app.util;

// A named key-value store, kept in the app's MMKV store of the same name (opened on first use).
public class KeyValueStore {
    public static final Companion Companion = new Companion();

    private final String name;
    private MmkvStore store;

    public KeyValueStore(String name) {
        this.name = name;
    }

    /**
     * Synchronized so two threads touching a fresh instance do not both call the factory; later
     * calls return the cached store.
     */
    private synchronized MmkvStore store() {
        if (store == null) {
            store = MmkvStore.FACTORY.create(name);
        }
        return store;
    }

    public static final class Companion {
        private Companion() {
        }

        public KeyValueStore createStore(String name) {
            return new KeyValueStore(name);
        }

        /**
         * Like createStore, builds a new instance on each call, and each instance opens its own
         * store on first use.
         */
        public KeyValueStore getStore(String name) {
            return new KeyValueStore(name);
        }
    }

    public final String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        store().putString(key, value);
    }

    public final int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public final long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        store().putLong(key, value);
    }

    /**
     * Same as putLong.
     */
    public final void put(String key, long value) {
        store().putLong(key, value);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public final void remove(String key) {
        store().remove(key);
    }
}
