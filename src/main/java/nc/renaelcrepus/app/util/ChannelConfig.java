/*
 * Builds a channel setting from a parsed map: an integer channel id defaulting to -1, and a
 * SparseArray of DeepLinkParams keyed by their type. toString joins both values for display.
 */
package nc.renaelcrepus.app.util;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelConfig {
    public int channelId = -1;
    public SparseArray<DeepLinkParams> channels;

    public ChannelConfig(Map<String, ?> config) {
        this.channelId = ArrayUtils.getInt(config, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List entries = ArrayUtils.getList(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty list leaves channels null. A list whose entries are all rejected
        // still yields an empty, non-null array.
        if(entries != null && entries.size() > 0) {
            SparseArray array = new SparseArray();
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                Map entry = (Map)iterator.next();
                DeepLinkParams params = new DeepLinkParams(entry);
                // Entries need a non-negative type and an action or class name. Duplicate types
                // overwrite, so the last valid entry for a type wins.
                if(params.type >= 0 && (params.action != null || params.className != null)) {
                    array.put(params.type, params);
                }
            }

            this.channels = array;
        }

    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.channelId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.channels);
        return Hashing.finish(new byte[]{}, new byte[]{}, builder);
    }
}
