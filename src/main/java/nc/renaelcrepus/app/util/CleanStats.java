package nc.renaelcrepus.app.util;

/** Where the app manager keeps the size of the APK files it cleaned: the last clean and all cleans so far. */
public final class CleanStats {
    public static final String PREFS_NAME = "app_manager_clean";
    public static final String KEY_LAST_CLEAN_SIZE = "last_clean_size";
    public static final String KEY_TOTAL_CLEAN_SIZE = "total_clean_size";

    private CleanStats() {
    }
}
