package nc.renaelcrepus.app.util;

// Where the app lock tip dialog keeps the time it was last shown.
public final class AppPrefs {
    public static final MmkvStore INSTANCE = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String lastShownKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AppPrefs() {
    }
}
