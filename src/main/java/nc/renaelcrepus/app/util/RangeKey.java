/*
 * A value key made of a tag and a start and end index, with equals and hashCode over the same
 * three fields so equal keys hash alike. Changing a field after the key is stored in a hash-based
 * collection makes that entry unreachable.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import java.util.Objects;

public class RangeKey {

    public int startIndex;
    public int endIndex;
    public String tag;

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, Integer.valueOf(this.startIndex), Integer.valueOf(this.endIndex));
    }

    public RangeKey(String str, int start, int end) {
        this.tag = str;
        this.startIndex = start;
        this.endIndex = end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeKey)) {
            return false;
        }
        RangeKey other = (RangeKey) obj;
        // TextUtils.equals treats two null tags as equal, so (null, 1, 3) equals (null, 1, 3).
        if (!TextUtils.equals(this.tag, other.tag)) {
            return false;
        }
        return this.startIndex == other.startIndex && this.endIndex == other.endIndex;
    }

}
