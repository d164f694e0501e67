package nc.renaelcrepus.app.util;

import java.util.Map;

/**
 * Static holder for one preference key and a shared settings map.
 */
public class SettingsHolder {

    public static final String preferenceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> settings;
    
}
