package nc.renaelcrepus.app.util;

// Where the call assistant dialog keeps the time it was last shown.
public final class Prefs {
    public static final MmkvStore INSTANCE = MmkvStore.FACTORY.create("call_assistant_tip");
    public static final String KEY_LAST_SHOWN = "last_shown";

    private Prefs() {
    }
}
