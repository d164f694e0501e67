/*
 * Keeps keys strictly ascending in keys[0..count), with pool holding each key's value at the same
 * index, so lookups are binary searches. Entries are removed from outside by writing PLACEHOLDER
 * and setting needsCompact. The index-based reads and put squeeze those slots out first, so an
 * index a caller sees never points at a removed entry.
 */
package nc.renaelcrepus.app.util;

import java.util.Arrays;

// A map from long keys to values, kept in two arrays sorted by key; a removed entry holds PLACEHOLDER
// until the arrays are compacted (needsCompact).
public class HolderPool<E> {
    public static final Object PLACEHOLDER = new Object();

    public long[] keys;
    public Object[] pool;
    public int count;
    public boolean needsCompact;

    public HolderPool(int capacity) {
        // A capacity of 0 or less still gets one slot, which keeps the doubling in put from
        // growing 0 to 0.
        keys = new long[Math.max(capacity, 1)];
        pool = new Object[Math.max(capacity, 1)];
    }

    public int size() {
        compact();
        return count;
    }

    public long keyAt(int index) {
        compact();
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        compact();
        return (E) pool[index];
    }

    @SuppressWarnings("unchecked")
    public E get(long key) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        // get does not compact: a placeholder keeps its key in sorted place, so the search still
        // works and the slot reads as absent.
        return i < 0 || pool[i] == PLACEHOLDER ? null : (E) pool[i];
    }

    public void put(long key, E value) {
        compact();
        int i = Arrays.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            pool[i] = value;
            return;
        }
        // A miss returns -(insertion point) - 1, and ~i turns it back, e.g. -3 becomes 2.
        i = ~i;
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            pool = Arrays.copyOf(pool, count * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, count - i);
        System.arraycopy(pool, i, pool, i + 1, count - i);
        keys[i] = key;
        pool[i] = value;
        count++;
    }

    private void compact() {
        if (!needsCompact) {
            return;
        }
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (pool[i] != PLACEHOLDER) {
                keys[kept] = keys[i];
                pool[kept] = pool[i];
                kept++;
            }
        }
        // Clears the freed tail so the arrays no longer refer to removed values.
        Arrays.fill(pool, kept, count, null);
        count = kept;
        needsCompact = false;
    }
}
