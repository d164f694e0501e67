/*
 * Returns the value stored under source.getKey() in an MmkvStore. If nothing is stored yet, it
 * picks one of source.getKeys() at random and saves it, so later calls through this store return
 * that same choice.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class RandomChoiceStore {
    public final KeyProvider source;
    public final MmkvStore storage;

    public final String getOrPickRandom() {
        String string = this.storage.getString(source.getKey(), "");
        // A null from storage is treated as empty, which triggers a fresh pick.
        if (string == null) {
            string = "";
        }

        if (Preconditions.areEqual(string, "")) {
            ArrayList<String> keys = source.getKeys();
            RandomUtils random = RandomUtils.INSTANCE;
            Preconditions.checkNotNullParameter(keys, "<this>");
            Preconditions.checkNotNullParameter(random, "random");
            // An empty key list cannot supply a choice and throws NoSuchElementException, and
            // nothing is written.
            if (keys.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            int index = random.nextInt(keys.size());
            Preconditions.checkNotNullParameter(keys, "<this>");
            string = keys.get(index);
            this.storage.putString(source.getKey(), string);
        }

        return string;
    }

    public RandomChoiceStore(KeyProvider keyProvider) {
        Preconditions.checkNotNullParameter(keyProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = keyProvider;
        // Each instance gets its own store from the factory.
        this.storage = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
