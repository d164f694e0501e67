package nc.renaelcrepus.app.util;

import java.util.Map;

// The fill section of a draw config.
public class TextQuery extends BaseConfig {
    public TextQuery(Map<String, ?> values) {
        super(values);
    }
}
