package nc.renaelcrepus.app.util;

// Where the antivirus card and dialog keeps the time it was last shown.
public final class StringConstants {
    public static final MmkvStore STORE = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String PREFS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private StringConstants() {
    }
}
