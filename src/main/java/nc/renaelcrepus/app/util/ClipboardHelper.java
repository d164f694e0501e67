package nc.renaelcrepus.app.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

// The antivirus check as the board home page, the promotions and the virus list see it: the same
// store and checks as Preferences, and the list of packages the user trusts (ignored as threats).
public final class ClipboardHelper {
    public static final KeyValueStore store = Preferences.store;
    public static final KeyValueStore prefs = Preferences.store;
    // the time of the last antivirus scan
    public static final String LAST_SHOWN_KEY = Preferences.lastScanKey;
    public static final String KEY_LAST_TIME = Preferences.lastScanKey;

    private static final String KEY_IGNORED_VIRUSES = "ignored_viruses";

    private ClipboardHelper() {
    }

    public static boolean isSupported() {
        return Preferences.isSecurityCheckEnabled();
    }

    public static boolean isClipboardEmpty() {
        return Preferences.isWifiSafe();
    }

    public static boolean hasPrimaryClip() {
        return Preferences.isPrivacySafe();
    }

    public static boolean hasText() {
        return Preferences.isNetworkSafe();
    }

    // Trusts a package: it is no longer reported as a threat.
    public static synchronized void copy(String packageName) {
        ArrayList<String> ignored = getIgnoredViruses();
        if (!ignored.contains(packageName)) {
            ignored.add(packageName);
            saveIgnoredViruses(ignored);
        }
    }

    public static synchronized void removeIgnoredVirus(String packageName) {
        ArrayList<String> ignored = getIgnoredViruses();
        if (ignored.remove(packageName)) {
            saveIgnoredViruses(ignored);
        }
    }

    public static synchronized ArrayList<String> getIgnoredViruses() {
        ArrayList<String> ignored = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(store.getString(KEY_IGNORED_VIRUSES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ignored.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ignored;
    }

    private static void saveIgnoredViruses(ArrayList<String> ignored) {
        store.putString(KEY_IGNORED_VIRUSES, new JSONArray(ignored).toString());
    }
}
