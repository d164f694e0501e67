package nc.renaelcrepus.app.util;

// Where the app lock tip dialog keeps the time it was last shown.
public final class AppPrefs {
    public static final MmkvStore INSTANCE = MmkvStore.FACTORY.create("app_lock_tip");
    public static final String lastShownKey = "last_shown";

    private AppPrefs() {
    }
}
