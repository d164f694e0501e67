package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// Keeps freed objects for reuse. obtain() hands out a freed one, else a new one from create(), which
// subclasses override; a pool without a factory gives null when empty.
public class ObjectPool<T> {
    public final int max;
    private final ArrayList<T> freeObjects;

    public ObjectPool(int initialCapacity) {
        this(initialCapacity, Integer.MAX_VALUE);
    }

    public ObjectPool(int initialCapacity, int max) {
        this.freeObjects = new ArrayList<>(initialCapacity);
        this.max = max;
    }

    public T create() {
        return null;
    }

    public synchronized T obtain() {
        return freeObjects.isEmpty() ? create() : freeObjects.remove(freeObjects.size() - 1);
    }

    // Puts the object back, unless the pool already holds max free objects.
    public synchronized void recycle(T object) {
        if (object != null && freeObjects.size() < max) freeObjects.add(object);
    }
}
