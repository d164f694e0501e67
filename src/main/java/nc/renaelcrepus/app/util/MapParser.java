/*
 * Reads a whole stream as UTF-8 text and, unless it is blank, parses it as one JSON object. Nested
 * objects become HashMaps, arrays become ArrayLists built element by element, and JSON null
 * becomes Java null, all through the recursion of toMap and toValue.
 */
package nc.renaelcrepus.app.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Reads a config file (a JSON object) into maps, lists and plain values.
public final class MapParser {
    public static final MapParser INSTANCE = new MapParser();

    private MapParser() {
    }

    /**
     * Throws if the text is not a JSON object; whitespace-only input gives an empty map instead.
     */
    public final Map<String, Object> parse(InputStream input) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new HashMap<>();
            }
            return toMap(new JSONObject(text));
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL marks a JSON null; strings, numbers and booleans are returned as
        // org.json gives them.
        return value == JSONObject.NULL ? null : value;
    }
}
