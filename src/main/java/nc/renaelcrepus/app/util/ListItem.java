/*
 * List entry with key, label, rank, item ids, a selection flag and a position that is -1 until
 * set. compareTo sorts by descending rank: for ranks 5 and 2, a.compareTo(b) is 2 - 5 = -3, so
 * rank 5 comes first. The cast throws ClassCastException for any other type.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class ListItem implements Comparable {
    public String key;
    public String label;
    public int rank;       // sort rank
    public List<Integer> itemIds;
    public boolean selected;
    public int position = -1;

    @Override public int compareTo(Object obj) {
        return ((ListItem) obj).rank - rank;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.key);
        sb.append('\'');

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.position);

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.selected);

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.label);

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.rank);

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null itemIds list prints a fixed decoded string instead of a size.
        sb.append((itemIds == null) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : itemIds.size());
        sb.append('}');

        return sb.toString();
    }
}
