/*
 * Holds the names of the on/off switches for each kind of reminder. The switches live in one
 * key-value store created under the name notify_settings, and callers read and write the flags
 * through prefs using these keys.
 */
package nc.renaelcrepus.app.util;

// The switches of the settings' notification page: which reminders the app may post.
public final class NotifySettings {
    public static final MmkvStore prefs = MmkvStore.FACTORY.create("notify_settings");

    public static final String BOOST_NOTIFY_KEY = "boost_notify";
    public static final String CLEAN_NOTIFY_KEY = "clean_notify";
    public static final String CPU_COOLER_NOTIFY_KEY = "cpu_cooler_notify";
    public static final String BATTERY_NOTIFY_KEY = "battery_notify";
    public static final String SECURITY_NOTIFY_KEY = "security_notify";
    public static final String WEB_PAGE_NOTIFY_KEY = "web_page_notify";
    public static final String CLIPBOARD_NOTIFY_KEY = "clipboard_notify";

    /**
     * Only the static members are meant to be used, so the constructor is private.
     */
    private NotifySettings() {
    }
}
