/*
 * Loads the ignored packages once, when the class initializes, from a comma-joined string in its
 * own store into ignoredPackages; save writes a given collection back in the same joined form
 * under the same key.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

// The phone boost ignore list: the packages that a boost leaves running, kept in their own store.
public final class IgnoreListManager {
    public static final IgnoreListManager instance = new IgnoreListManager();

    private static final String STORE_NAME = "phone_boost_ignore_list";
    private static final String KEY_PACKAGES = "packages";
    private static final String SEPARATOR = ",";

    public static final ArrayList<String> ignoredPackages = new ArrayList<>();

    static {
        String stored = MmkvStore.FACTORY.create(STORE_NAME).getString(KEY_PACKAGES, "");
        // An empty or missing entry leaves the list empty, since splitting an empty string would
        // give one empty name.
        if (!TextUtils.isEmpty(stored)) {
            ignoredPackages.addAll(Arrays.asList(stored.split(SEPARATOR)));
        }
    }

    private IgnoreListManager() {
    }

    public final void save(Collection<String> packages) {
        // A package name containing a comma would come back as two names on the next load.
        MmkvStore.FACTORY.create(STORE_NAME).putString(KEY_PACKAGES, TextUtils.join(SEPARATOR, packages));
    }
}
