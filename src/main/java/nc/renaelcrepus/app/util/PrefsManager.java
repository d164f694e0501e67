/*
 * Records whether each of two home-screen widgets is placed, as two booleans in the multi-process
 * "widgets" store. Both default to false until set. Each getter and setter reopens the store
 * through store() rather than holding one, so any process using this store reads the same flags.
 */
package nc.renaelcrepus.app.util;

// Which of the app's widgets are on the home screen: the banner widget (enabled) and the memory widget (override).
public final class PrefsManager {
    public static final PrefsManager INSTANCE = new PrefsManager();

    public static final String PREFS_NAME = "widgets";
    public static final String KEY_BANNER_ENABLED = "banner_widget_placed";
    public static final String KEY_VIEW_WIDGET_PLACED = "view_widget_placed";

    private PrefsManager() {
    }

    /**
     * Called by every accessor, so no store reference is kept in a field.
     */
    private static MmkvStore store() {
        return MmkvStore.FACTORY.createMultiProcess(PREFS_NAME);
    }

    public final boolean isEnabled() {
        return store().getBoolean(KEY_BANNER_ENABLED, false);
    }

    public final void setEnabled(boolean placed) {
        store().putBoolean(KEY_BANNER_ENABLED, placed);
    }

    public final boolean isOverride() {
        return store().getBoolean(KEY_VIEW_WIDGET_PLACED, false);
    }

    public final void setOverride(boolean placed) {
        store().putBoolean(KEY_VIEW_WIDGET_PLACED, placed);
    }
}
