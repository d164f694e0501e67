/*
 * A list view that reads through to the wrapped list, so its changes show here; AbstractList's
 * add, set and remove throw UnsupportedOperationException.
 */
package nc.renaelcrepus.app.util;

import java.util.AbstractList;
import java.util.List;

// A read-only view of a list.
public final class ReadOnlyList<E> extends AbstractList<E> {
    private final List<E> list;

    public ReadOnlyList(List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
