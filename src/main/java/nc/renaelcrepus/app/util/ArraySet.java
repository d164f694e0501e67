/*
 * Stores a set of objects in two parallel arrays: element hash codes kept in ascending order, and
 * the elements at matching positions. Lookups binary-search the hashes, then scan neighbouring
 * equal hashes for an equal element. Insertions and removals shift both arrays together and grow
 * or shrink them. Spare arrays of capacity 4 or 8 go to two static pools shared by every instance,
 * and allocArrays draws from these before allocating. Null is stored with hash 0 and found by its
 * own search. Iteration goes through a lazily built MapCollections key view, and only pool access
 * takes the class lock.
 */
package nc.renaelcrepus.app.util;

import java.util.Arrays;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E>
{
    /**
     * Head of the pool of free capacity-4 array pairs: each pooled values array holds the next
     * pooled array in slot 0 and its matching int array in slot 1, forming a linked list.
     */
    public static Object[] smallPool;
    /**
     * Number of pairs linked from smallPool, kept at or below 10 by recycle.
     */
    public static int smallPoolSize;
    /**
     * Shared zero-length arrays for empty sets; recycle never pools them because it only accepts
     * lengths 4 and 8.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Hash codes of the elements, sorted ascending over the first count slots; its length is the
     * current capacity.
     */
    public int[] hashes;
    /**
     * Created on the first iterator call and reused afterwards.
     */
    public MapCollections<E, E> mapCollections;
    public Object[] values;
    /**
     * Same linked layout as smallPool, for capacity-8 pairs.
     */
    public static Object[] largePool;
    public static int largePoolSize;
    /**
     * Number of live entries, occupying indices 0 to count-1 of both arrays.
     */
    public int count;

    // Keeps arrays of size 4 and 8 for reuse, at most 10 of each size.
    public static void recycle(final int[] array, final Object[] array2, final int index) {
        // Pushes the pair onto the matching pool by turning array2 into a list node, where index
        // is the number of live entries. Slots 0 and 1 are overwritten with the link and the int
        // array, and slots 2 up to index-1 are cleared. Slots at or past index are taken to be
        // null already. Any other length, or a full pool, leaves the arrays unpooled.
        if (array.length == 8) {
            synchronized (ArraySet.class) {
                if (ArraySet.largePoolSize < 10) {
                    array2[0] = ArraySet.largePool;
                    array2[1] = array;
                    for (int i = index - 1; i >= 2; --i) {
                        array2[i] = null;
                    }
                    ArraySet.largePool = array2;
                    ++ArraySet.largePoolSize;
                }
            }
        }
        else if (array.length == 4) {
            synchronized (ArraySet.class) {
                if (ArraySet.smallPoolSize < 10) {
                    array2[0] = ArraySet.smallPool;
                    array2[1] = array;
                    for (int j = index - 1; j >= 2; --j) {
                        array2[j] = null;
                    }
                    ArraySet.smallPool = array2;
                    ++ArraySet.smallPoolSize;
                }
            }
        }
    }

    /**
     * Starts on the shared empty arrays; the first add then allocates capacity 4.
     */
    public ArraySet() {
        this(0);
    }

    /**
     * A requested capacity of 4 or 8 may be served from a pool instead of allocated.
     */
    public ArraySet(final int n) {
        if (n == 0) {
            this.hashes = ArraySet.EMPTY_INTS;
            this.values = ArraySet.EMPTY_OBJECTS;
        }
        else {
            this.allocArrays(n);
        }
        this.count = 0;
    }

    @Override
    public boolean add(final E values) {
        int index;
        int hashCode;
        // A negative search result is the complement of the insertion point, so n below is the
        // slot that keeps hashes sorted; an empty set gives -1, so n is 0.
        if (values == null) {
            hashCode = 0;
            index = this.indexOfNull();
        }
        else {
            hashCode = values.hashCode();
            index = this.indexOfKey(values, hashCode);
        }
        if (index >= 0) {
            return false;
        }
        final int n = ~index;
        // When full, grows to 4 below 4 entries, to 8 at 4 to 7 entries, otherwise by half. For
        // example, 8 entries grow to 12 and 12 entries grow to 18. The old arrays are copied over
        // and then offered to the pools.
        if (this.count >= this.hashes.length) {
            int n2 = 4;
            final int count = this.count;
            if (count >= 8) {
                n2 = (count >> 1) + count;
            }
            else if (count >= 4) {
                n2 = 8;
            }
            final int[] hashes = this.hashes;
            final Object[] values2 = this.values;
            this.allocArrays(n2);
            final int[] hashes2 = this.hashes;
            if (hashes2.length > 0) {
                System.arraycopy(hashes, 0, hashes2, 0, hashes.length);
                System.arraycopy(values2, 0, this.values, 0, values2.length);
            }
            recycle(hashes, values2, this.count);
        }
        // Shifts the entries from n onward one place right in both arrays to open slot n.
        if (n < this.count) {
            final int[] hashes3 = this.hashes;
            final int n3 = n + 1;
            System.arraycopy(hashes3, n, hashes3, n3, this.count - n);
            final Object[] values3 = this.values;
            System.arraycopy(values3, n, values3, n3, this.count - n);
        }
        this.hashes[n] = hashCode;
        this.values[n] = values;
        ++this.count;
        return true;
    }

    @Override
    public boolean addAll(final Collection<? extends E> collection) {
        // Grows once to the combined size so the adds below do not reallocate step by step;
        // duplicates can leave part of that capacity unused.
        final int n = this.count + collection.size();
        final int[] hashes = this.hashes;
        boolean b = false;
        if (hashes.length < n) {
            final Object[] values = this.values;
            this.allocArrays(n);
            if (this.count > 0) {
                System.arraycopy(hashes, 0, this.hashes, 0, this.count);
                System.arraycopy(values, 0, this.values, 0, this.count);
            }
            recycle(hashes, values, this.count);
        }
        for (final E e : collection) {
            // Result is true if at least one element was new.
            b |= this.add(e);
        }
        return b;
    }

    @Override
    public void clear() {
        // With count at zero nothing happens, so any capacity already allocated stays in place.
        if (this.count != 0) {
            recycle(this.hashes, this.values, this.count);
            this.hashes = ArraySet.EMPTY_INTS;
            this.values = ArraySet.EMPTY_OBJECTS;
            this.count = 0;
        }
    }

    @Override
    public boolean contains(final Object o) {
        return this.indexOf(o) >= 0;
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        final Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!this.contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Equal only to a Set of the same size that contains every element of this one.
        if (o instanceof Set) {
            final Set set = (Set) o;
            if (this.count != set.size()) {
                return false;
            }
            int n = 0;
            try {
                while (n < this.count) {
                    if (!set.contains(this.values[n])) {
                        return false;
                    }
                    ++n;
                }
                return true;
            }
            catch (final NullPointerException ex) {
                return false;
            }
            catch (final ClassCastException ex2) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the stored hashes with null as 0, which is the Set rule of summing element hash
        // codes, so equal sets of any Set type hash alike.
        final int[] hashes = this.hashes;
        final int count = this.count;
        int n = 0;
        for (int i = 0; i < count; ++i) {
            n += hashes[i];
        }
        return n;
    }

    /**
     * Returns an index of 0 or more when present, otherwise a negative value whose complement is
     * the insertion point.
     */
    public int indexOf(final Object o) {
        int indexOfNull;
        if (o == null) {
            indexOfNull = this.indexOfNull();
        }
        else {
            indexOfNull = this.indexOfKey(o, o.hashCode());
        }
        return indexOfNull;
    }

    public final int indexOfKey(final Object o, final int n) {
        final int count = this.count;
        int n3 = -1;
        if (count != 0) {
            // The binary search lands somewhere in a run of equal hashes, not necessarily at its
            // start, so both directions are scanned for an equal element.
            n3 = Arrays.binarySearch(this.hashes, 0, count, n);
            if (n3 < 0) {
                return n3;
            }
            else if (o.equals(this.values[n3])) {
                return n3;
            }
            else {
                int i;
                for (i = n3 + 1; i < count && this.hashes[i] == n; ++i) {
                    if (o.equals(this.values[i])) {
                        return i;
                    }
                }
                for (int j = n3 - 1; j >= 0 && this.hashes[j] == n; --j) {
                    if (o.equals(this.values[j])) {
                        return j;
                    }
                }
                // If the hash exists but no element equals the key, the complement of the slot
                // just past the run is returned, so add places the new entry after colliding ones.
                // For example, with hashes 3,5,5,9 and a new key of hash 5, i stops at 3 and -4
                // comes back.
                n3 = ~i;
            }
        }
        return n3;
    }

    /**
     * Same search as indexOfKey with hash 0, but values are tested by identity against null since
     * there is nothing to call equals on; non-null elements whose hash is 0 share the run.
     */
    public final int indexOfNull() {
        final int count = this.count;
        int n3 = -1;
        if (count != 0) {
            int n4 = Arrays.binarySearch(this.hashes, 0, count, 0);
            if (n4 < 0) {
                return n4;
            }
            if (this.values[n4] == null) {
                return n4;
            }
            int i;
            for (i = n4 + 1; i < count && this.hashes[i] == 0; ++i) {
                if (this.values[i] == null) {
                    return i;
                }
            }
            for (--n4; n4 >= 0 && this.hashes[n4] == 0; --n4) {
                if (this.values[n4] == null) {
                    return n4;
                }
            }
            n3 = ~i;
        }
        return n3;
    }

    @Override
    public boolean isEmpty() {
        return this.count <= 0;
    }

    @Override
    public Iterator<E> iterator() {
        // The collections object and its key view are built once and cached, so later calls only
        // create a fresh iterator.
        if (this.mapCollections == null) {
            this.mapCollections = new ArraySetCollections<>(this);
        }
        final MapCollections<E, E> collections = this.mapCollections;
        if (collections.keySet == null) {
            collections.keySet = collections.new KeySet();
        }
        return collections.keySet.iterator();
    }

    @Override
    public boolean remove(final Object o) {
        final int index = this.indexOf(o);
        if (index >= 0) {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        final Iterator<?> iterator = collection.iterator();
        boolean b = false;
        while (iterator.hasNext()) {
            b |= this.remove(iterator.next());
        }
        return b;
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        boolean b = false;
        // Walks from the end so that removing index i never shifts an index still to be visited.
        for (int i = this.count - 1; i >= 0; --i) {
            if (!collection.contains(this.values[i])) {
                this.removeAt(i);
                b = true;
            }
        }
        return b;
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public Object[] toArray() {
        final Object[] array = new Object[this.count];
        System.arraycopy(this.values, 0, array, 0, this.count);
        return array;
    }

    @Override
    public <T> T[] toArray(final T[] array) {
        Object[] array2 = array;
        // A too-small array is replaced by a new one of the same runtime component type; in a
        // larger one the slot after the last element is set to null, as the Collection contract
        // describes.
        if (array.length < this.count) {
            array2 = (Object[]) Array.newInstance(array.getClass().getComponentType(), this.count);
        }
        System.arraycopy(this.values, 0, array2, 0, this.count);
        if (array2.length > this.count) {
            array2[this.count] = null;
        }
        return (T[]) array2;
    }

    public final void allocArrays(final int n) {
        // For exactly 4 or 8, pops the head of the matching pool, taking its values array and the
        // int array from slot 1, then clears both link slots. Any other size, or an empty pool,
        // allocates fresh arrays. Copying the old contents is left to the caller.
        if (n == 8) {
            synchronized (ArraySet.class) {
                if (ArraySet.largePool != null) {
                    final Object[] largePool = ArraySet.largePool;
                    this.values = largePool;
                    ArraySet.largePool = (Object[])largePool[0];
                    this.hashes = (int[])largePool[1];
                    largePool[1] = (largePool[0] = null);
                    --ArraySet.largePoolSize;
                    return;
                }
            }
        }
        else if (n == 4) {
            synchronized (ArraySet.class) {
                if (ArraySet.smallPool != null) {
                    final Object[] smallPool = ArraySet.smallPool;
                    this.values = smallPool;
                    ArraySet.smallPool = (Object[])smallPool[0];
                    this.hashes = (int[])smallPool[1];
                    smallPool[1] = (smallPool[0] = null);
                    --ArraySet.smallPoolSize;
                    return;
                }
            }
        }
        this.hashes = new int[n];
        this.values = new Object[n];
    }

    public E removeAt(final int n) {
        final Object o = this.values[n];
        // Removing the only element returns the arrays to the pools and switches to the shared
        // empty arrays.
        if (this.count <= 1) {
            recycle(this.hashes, this.values, this.count);
            this.hashes = ArraySet.EMPTY_INTS;
            this.values = ArraySet.EMPTY_OBJECTS;
            this.count = 0;
        }
        else if (this.hashes.length > 8 && this.count < this.hashes.length / 3) {
            final int n2 = (this.count > 8) ? (this.count + (this.count >> 1)) : 8;
            final int[] hashes = this.hashes;
            final Object[] values = this.values;
            this.allocArrays(n2);
            --this.count;
            if (n > 0) {
                System.arraycopy(hashes, 0, this.hashes, 0, n);
                System.arraycopy(values, 0, this.values, 0, n);
            }
            if (n < this.count) {
                System.arraycopy(hashes, n + 1, this.hashes, n, this.count - n);
                System.arraycopy(values, n + 1, this.values, n, this.count - n);
            }
        }
        else {
            --this.count;
            if (n < this.count) {
                final int[] hashes2 = this.hashes;
                final int n3 = n + 1;
                System.arraycopy(hashes2, n3, hashes2, n, this.count - n);
                final Object[] values2 = this.values;
                System.arraycopy(values2, n3, values2, n, this.count - n);
            }
            // Clears the vacated last slot so the removed element is not kept reachable; the hash
            // slot can stay because only the first count hashes are read.
            this.values[this.count] = null;
        }
        return (E)o;
    }

    @Override
    public String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        // Starts the builder at 14 characters per element as a size guess.
        final StringBuilder sb = new StringBuilder(this.count * 14);
        sb.append('{');
        for (int i = 0; i < this.count; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            final Object e = this.values[i];
            // A set that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (e != this) {
                sb.append(e);
            }
            else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
