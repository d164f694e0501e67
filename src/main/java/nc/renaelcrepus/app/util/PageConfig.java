/*
 * Builds a page description from a loosely typed map: an id, defaulting to -1, and a list of
 * nested maps that each become a DrawConfig. The configs are stored in a SparseArray keyed by
 * their priority.
 */
package nc.renaelcrepus.app.util;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class PageConfig {

    public int id = -1;
    /**
     * Stays null, not empty, when the map has no list under the expected key.
     */
    public SparseArray<DrawConfig> items;

    public PageConfig(Map<String, ?> map) {
        id = ArrayUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SparseArray<DrawConfig> result = new SparseArray<>();
        List<?> list = ArrayUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null) {
            DrawConfig item;
            // Each element must itself be a map; anything else fails with a ClassCastException at
            // this loop.
            for (Map<String, ?> i : (List<Map<String, ?>>) list) {
                item = new DrawConfig(i);
                // Keyed by priority, so two configs with the same priority keep only the later
                // one.
                result.put(item.priority, item);
            }
            items = result;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(id)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(items);
        // The id and items text is handed to Strings.build, which produces the returned string.
        return Strings.build(new byte[]{}, new byte[]{}, builder);
    }

}
