/*
 * Gives out stores by name through its single FACTORY, which hands each request on to
 * KeyValueStore.Companion.getStore.
 */
package nc.renaelcrepus.app.util;

// Opens the app's named stores.
public final class SettingsStore {
    public static final Factory FACTORY = new Factory();

    private SettingsStore() {
    }

    public static final class Factory {
        private Factory() {
        }

        public KeyValueStore getStore(String name) {
            return KeyValueStore.Companion.getStore(name);
        }
    }
}
