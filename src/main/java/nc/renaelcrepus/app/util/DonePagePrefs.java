package nc.renaelcrepus.app.util;

// The done page's store: whether the promote page was shown.
public final class DonePagePrefs {
    public static final DonePagePrefs INSTANCE = new DonePagePrefs();
    public static final String PREFS_NAME = "done_page";
    public static final String KEY_PROMOTE_SHOWN = "promote_shown";

    private DonePagePrefs() {
    }
}
