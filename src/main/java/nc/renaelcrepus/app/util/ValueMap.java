/*
 * Wraps a string-keyed map, passing it unchanged to BaseConfig.
 */
package nc.renaelcrepus.app.util;

import java.util.Map;

public class ValueMap extends BaseConfig {

    public ValueMap(Map<String, ?> map) {
        super(map);
    }
}
