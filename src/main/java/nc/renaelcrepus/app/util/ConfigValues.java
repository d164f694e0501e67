/*
 * Static typed lookups into the RemoteConfig singleton's config map. Each getter passes the map, a
 * caller-supplied default and the key varargs unchanged to the matching ArrayUtils helper, so how
 * the keys are resolved and when the default is used are decided there.
 */
package nc.renaelcrepus.app.util;

import java.util.List;
import java.util.Map;

public class ConfigValues {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static Map<String, ?> getMap(
            Map<String,?> defaultValue, String... keys) {
        // Reads RemoteConfig.getInstance().config on every call, so a replaced map is seen by the
        // next lookup.
        return ArrayUtils.getMap(RemoteConfig.getInstance().config, defaultValue, keys);
    }

    public static int getInt(int defaultValue, String... keys) {
        return ArrayUtils.getInt(RemoteConfig.getInstance().config, defaultValue, keys);
    }

    public static List<?> getList(List<?> defaultValue, String... keys) {
        return ArrayUtils.getList(RemoteConfig.getInstance().config, defaultValue, keys);
    }

    public static boolean getBoolean(boolean defaultValue, String... keys) {
        return ArrayUtils.getBoolean(RemoteConfig.getInstance().config, defaultValue, keys);
    }

    public static String getString(String defaultValue, String... keys) {
        return ArrayUtils.getString(RemoteConfig.getInstance().config, defaultValue, keys);
    }

}
