package nc.renaelcrepus.app.util;

import java.util.Map;

// The shape section of a draw config.
public class ViewQuery extends BaseConfig {
    public ViewQuery(Map<String, ?> values) {
        super(values);
    }
}
