/*
 * Adapts an ItemSource to Iterable by passing each iterator() call straight to the source.
 */
package nc.renaelcrepus.app.util;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, SequenceMarker {

    public final ItemSource source;

    public SequenceIterable(ItemSource source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return this.source.iterator();
    }
}
