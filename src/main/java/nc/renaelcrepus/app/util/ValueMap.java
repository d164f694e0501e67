package nc.renaelcrepus.app.util;

import java.util.Map;

public class ValueMap extends BaseMap {

    public ValueMap(Map<String, ?> map) {
        super(map);
    }
}
