/*
 * Compares two AppItems by label through ArrayUtils.compare; sortByName uses it for name order.
 */
package nc.renaelcrepus.app.util;

import java.util.Comparator;

public final class AppNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ArrayUtils.compare(((AppItem) a).label, ((AppItem) b).label);
    }
}
