package nc.renaelcrepus.app.util;

// Keeps the user's agreement to the privacy policy and terms given in the consent dialog.
public final class ConsentManager {
    public static final ConsentManager INSTANCE = new ConsentManager();
    public static final String PREFS_NAME = "consent";
    public static final String KEY_ACCEPTED = "accepted";

    private ConsentManager() {
    }

    public final void accept() {
        MmkvStore.FACTORY.create(PREFS_NAME).putBoolean(KEY_ACCEPTED, true);
    }
}
