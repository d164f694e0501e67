/*
 * Turns each map in a remote config list into a ConfigReader, in list order. Items that are not
 * maps are skipped, and a missing list gives an empty result.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Reads the entries of the remote config's list.
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static List<ConfigReader> load() {
        List<ConfigReader> entries = new ArrayList<>();
        List<?> list = ConfigValues.getList(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null) {
            for (Object item : list) {
                if (item instanceof Map) {
                    entries.add(new ConfigReader((Map<String, ?>) item));
                }
            }
        }
        return entries;
    }
}
