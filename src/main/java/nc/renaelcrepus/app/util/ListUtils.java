/*
 * Static list helpers for membership, string joining, sorting, taking a prefix and copying into
 * new mutable lists.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// List helpers in place of Kotlin's collection functions.
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Collections use their own contains; other iterables are scanned with a null-safe equals.
     */
    public static boolean contains(Iterable<?> items, Object element) {
        if (items instanceof Collection) {
            return ((Collection<?>) items).contains(element);
        }
        for (Object item : items) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    // joinToString: the bits of `mask` mark the arguments left at their defaults
    // (1 separator ", ", 2 prefix "", 4 postfix "", 8 limit -1, 16 truncated "...", 32 no transform).
    public static String join(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              int limit, CharSequence truncated, Function1 transform, int mask) {
        // Each set bit replaces the argument passed in; mask 0 uses every argument as given.
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        if ((mask & 32) != 0) transform = null;
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            // The separator comes before every item after the first, and also before the
            // truncation mark.
            if (++count > 1) {
                sb.append(separator);
            }
            // Example: items a, b, c with limit 2 give "a, b, ..." because the third pass appends
            // a separator and the mark, then ends the loop; a negative limit never truncates.
            if (limit >= 0 && count > limit) {
                sb.append(truncated);
                break;
            }
            if (transform != null) {
                sb.append(transform.invoke(item));
            } else {
                sb.append(item);
            }
        }
        return sb.append(postfix).toString();
    }

    public static <T> List<T> sorted(Iterable<T> items, Comparator<? super T> comparator) {
        // Sorts a fresh copy, so the input is never reordered.
        List<T> list = toList(items);
        list.sort(comparator);
        return list;
    }

    public static <T> List<T> sortedCopy(Iterable<T> items, Comparator<? super T> comparator) {
        return sorted(items, comparator);
    }

    // The first `count` items.
    public static <T> List<T> take(Iterable<T> items, int count) {
        List<T> list = new ArrayList<>();
        Iterator<T> it = items.iterator();
        // A count of zero or less returns an empty list without reading any items.
        while (list.size() < count && it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    // A new mutable list of the items.
    public static <T> List<T> toList(Iterable<T> items) {
        // Even a Collection is copied, so changes to the result never reach the input.
        if (items instanceof Collection) {
            return new ArrayList<>((Collection<T>) items);
        }
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> List<T> toMutableList(Iterable<T> items) {
        return toList(items);
    }
}
