/*
 * Lets callers take the backing array of a libGDX Array without copying, and copies it only when
 * one of the overridden mutators runs while it is still shared. shareArray records the current
 * array, and each override calls ensureUnshared before delegating, so a caller iterating the
 * shared array keeps seeing its old contents.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public class CopyOnWriteList<T> extends Array<T> {

    public int shareCount;
    public T[] sharedArray;
    public T[] spareArray;

    @Override
    public void clear() {
        ensureUnshared();
        super.clear();
    }

    @Override
    public void sort(Comparator<? super T> comparator) {
        ensureUnshared();
        super.sort(comparator);
    }

    @Override
    public boolean removeValue(T obj, boolean identity) {
        ensureUnshared();
        return super.removeValue(obj, identity);
    }

    @Override
    public T removeIndex(int i) {
        ensureUnshared();
        return super.removeIndex(i);
    }

    // Hands out the backing array; later changes copy it first.
    public T[] shareArray() {
        ensureUnshared();
        sharedArray = items;
        shareCount++;
        //noinspection unchecked
        return (T[]) sharedArray;
    }

    @Override
    public T[] setSize(int i) {
        ensureUnshared();
        return super.setSize(i);
    }

    // Moves off the shared array, reusing the spare one when it is large enough.
    public final void ensureUnshared() {
        // Identity check: after a move sharedArray still names the old array, so later mutations
        // skip the copy. Example: size 3 in a shared 16-slot array with no spare calls resize(16),
        // which copies the 3 items into a new 16-slot array and leaves the shared one untouched.
        if (sharedArray != null && sharedArray == items) {
            T[] tArr = spareArray;
            if (tArr != null && tArr.length >= size) {
                System.arraycopy(items, 0, tArr, 0, size);
                items = spareArray;
                spareArray = null;
                return;
            }
            resize(items.length);
        }
    }

    @Override
    public void truncate(int i) {
        ensureUnshared();
        super.truncate(i);
    }

    @Override
    public void insert(int i, T obj) {
        ensureUnshared();
        super.insert(i, obj);
    }

    @Override
    public T pop() {
        ensureUnshared();
        return super.pop();
    }
}
