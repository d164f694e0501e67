/*
 * Gives an array-backed map or set collection views without copying, by asking a subclass for its
 * size, the entry at an index and offset, and removal by index. The key set iterator reads offset
 * 0 of each entry in index order and can remove the entry it last returned.
 */
package nc.renaelcrepus.app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Collection views over an array-backed map or set; its key set iterates the entries by index.
public abstract class MapCollections<K, V> {
    public KeySet keySet;

    public abstract int colGetSize();

    public abstract Object colGetEntry(int index, int offset);

    public abstract void colRemoveAt(int index);

    public final class KeySet {
        public Iterator<K> iterator() {
            return new Iterator<K>() {
                // The size is taken once when the iterator is made and kept in step only by this
                // iterator's own remove.
                int size = colGetSize();
                int index;
                boolean canRemove;

                @Override
                public boolean hasNext() {
                    return index < size;
                }

                @Override
                @SuppressWarnings("unchecked")
                public K next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    K key = (K) colGetEntry(index, 0);
                    index++;
                    canRemove = true;
                    return key;
                }

                @Override
                public void remove() {
                    if (!canRemove) {
                        throw new IllegalStateException();
                    }
                    // Steps back to the slot just returned before removing it, so the next read
                    // starts at that slot again; canRemove then blocks a second remove until next
                    // is called.
                    index--;
                    size--;
                    canRemove = false;
                    colRemoveAt(index);
                }
            };
        }
    }
}
