/*
 * Reads one string entry from the config map and, when it matches a key of KEY_TO_LEVEL, stores
 * the mapped integer in level; otherwise level stays 0.
 */
package nc.renaelcrepus.app.util;

import java.util.HashMap;
import java.util.Map;

public class ConfigLevelParser extends BaseConfig {
    public static final Map<String, Integer> KEY_TO_LEVEL = new HashMap<>();

    static {
        KEY_TO_LEVEL.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 16);
        KEY_TO_LEVEL.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
    }

    public int level;

    public ConfigLevelParser(Map<String, ?> configs) {
        super(configs);
        String level = CollectionUtils.getString(configs, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (KEY_TO_LEVEL.containsKey(level)) {
            this.level = KEY_TO_LEVEL.get(level);
        }
    }
}
