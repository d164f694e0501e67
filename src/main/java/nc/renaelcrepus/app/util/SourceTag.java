package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The tag this install reports as the source of the pages it opens: picked once at random and kept.
public final class SourceTag {
    public static final RandomChoiceStore store = new RandomChoiceStore(new KeyProvider() {
        @Override
        public ArrayList<String> getKeys() {
            ArrayList<String> keys = new ArrayList<>();
            keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return keys;
        }

        @Override
        public String getKey() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    });

    private SourceTag() {
    }

    public static String get() {
        return store.getOrPickRandom();
    }
}
