package nc.renaelcrepus.app.util;

import java.util.Map;

// A section of the remote config, read from its map of values; subclasses read their own keys.
public class BaseConfig {
    public final Map<String, ?> values;

    public BaseConfig(Map<String, ?> values) {
        this.values = values;
    }
}
