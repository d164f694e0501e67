/*
 * Gives MapCollections an ArraySet's size, its element at an index and removal at an index.
 */
package nc.renaelcrepus.app.util;

// The collection views of an ArraySet.
public class ArraySetCollections<E> extends MapCollections<E, E> {
    public final ArraySet<E> set;

    public ArraySetCollections(ArraySet<E> set) {
        this.set = set;
    }

    @Override
    public int colGetSize() {
        return set.count;
    }

    @Override
    public Object colGetEntry(int index, int offset) {
        // The offset is not used: every entry is read straight from the set's values array at the
        // index.
        return set.values[index];
    }

    @Override
    public void colRemoveAt(int index) {
        set.removeAt(index);
    }
}
