package nc.renaelcrepus.app.util;

// Where the antivirus card and dialog keeps the time it was last shown.
public final class StringConstants {
    public static final MmkvStore STORE = MmkvStore.FACTORY.create("antivirus_tip");
    public static final String PREFS_KEY = "last_shown";

    private StringConstants() {
    }
}
