/*
 * Compares AppItem sizes through ArrayUtils.compare with b first, reversing the order compare(a,
 * b) gives.
 */
package nc.renaelcrepus.app.util;

import java.util.Comparator;

public final class AppSizeComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ArrayUtils.compare(((AppItem) b).size, ((AppItem) a).size);
    }
}
