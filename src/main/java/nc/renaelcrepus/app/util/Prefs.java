package nc.renaelcrepus.app.util;

// Where the call assistant dialog keeps the time it was last shown.
public final class Prefs {
    public static final MmkvStore INSTANCE = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String KEY_LAST_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Prefs() {
    }
}
