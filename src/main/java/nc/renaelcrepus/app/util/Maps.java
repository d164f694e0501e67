package nc.renaelcrepus.app.util;

import java.util.Map;

public final class Maps {
    private Maps() {
    }

    // Puts the given keys and values, taken in pairs, into the map and returns it.
    public static <K> Map<K, Object> fill(Map<K, Object> map, K... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
