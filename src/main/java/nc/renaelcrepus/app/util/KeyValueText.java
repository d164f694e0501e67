package nc.renaelcrepus.app.util;

import java.util.LinkedHashMap;
import java.util.Map;

// A titled list of key/value pairs, printed one pair a line (used for scan logs).
public final class KeyValueText {
    public String title = "";
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(title);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            builder.append('\n').append(entry.getKey()).append(" = ").append(entry.getValue());
        }
        return builder.toString();
    }
}
