/*
 * Wraps KeyValueStore under a given store name; Companion.get builds a new PrefStore for that name
 * on each call.
 */
package nc.renaelcrepus.app.util;

// A named key-value store (see KeyValueStore).
public final class PrefStore extends KeyValueStore {
    public static final Companion Companion = new Companion();

    public PrefStore(String name) {
        super(name);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * No instance is cached here, so two calls with the same name give two objects.
         */
        public PrefStore get(String name) {
            return new PrefStore(name);
        }
    }
}
