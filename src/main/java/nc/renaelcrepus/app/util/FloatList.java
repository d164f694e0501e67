/*
 * Growable list of primitive floats that exposes its backing array and element count for direct
 * use. add grows the array by 1.75x, with a floor of 8, while setSize and resize let callers size
 * the array themselves. The comparable flag switches equals and hashCode between element-wise
 * comparison and object identity.
 */
package nc.renaelcrepus.app.util;

public class FloatList {
    /**
     * Only the first size entries are meaningful; the array is usually longer.
     */
    public float[] data;
    public int size;
    /**
     * When false, equals and hashCode fall back to identity.
     */
    public boolean comparable;

    public FloatList() {
        this.comparable = true;
        this.data = new float[16];
    }

    @Override
    public String toString() {
        if (this.size == 0) {
            return "[]";
        }
        float[] els = this.data;
        StringBuilder es = new StringBuilder(32);
        es.append('[');
        es.append(els[0]);
        for (int i = 1; i < this.size; i++) {
            es.append(", ");
            es.append(els[i]);
        }
        es.append(']');
        return es.toString();
    }

    public FloatList(int initialCapacity) {
        this.comparable = true;
        this.data = new float[initialCapacity];
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!this.comparable) {
            return false;
        }
        if (!(object instanceof FloatList)) {
            return false;
        }
        FloatList that = (FloatList) object;
        if (!that.comparable) {
            return false;
        }
        int size = this.size;
        if (size != that.size) {
            return false;
        }
        float[] a = this.data;
        float[] a2 = that.data;
        for (int i = 0; i < size; i++) {
            if (a[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (!this.comparable) {
            return super.hashCode();
        }
        float[] a = this.data;
        int size = this.size;
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Folds the bit patterns of the first size elements with multiplier 31, in the same
            // way as Arrays.hashCode.
            result = (result * 31) + Float.floatToIntBits(a[i]);
        }
        return result;
    }

    /**
     * Grows the array to exactly max(8, newSize) when it is too small. The array is returned so
     * the caller can fill the new slots. Slots that were not reallocated keep whatever values they
     * held.
     */
    public float[] setSize(int newSize) {
        if (newSize < 0) {
            throw new IllegalArgumentException(Strings.concat("newSize must be >= 0: ", newSize));
        }
        if (newSize > this.data.length) {
            resize(Math.max(8, newSize));
        }
        this.size = newSize;
        return this.data;
    }

    public float get(int index) {
        // The check is against size, not capacity, so reading a spare slot throws.
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(Strings.concatWith("index can't be >= size: ", index, " >= ").append(this.size).toString());
        }
        return this.data[index];
    }

    public float[] resize(int newSize) {
        float[] newArray = new float[newSize];
        // Only the live elements are copied; a newSize below size cuts them off.
        System.arraycopy(this.data, 0, newArray, 0, Math.min(this.size, newSize));
        this.data = newArray;
        return newArray;
    }

    public void add(float value) {
        float[] items = this.data;
        if (this.size == items.length) {
            // The array grows by a factor of 1.75 with a floor of 8: size 16 becomes capacity 28,
            // and size 4 gives max(8, 7) = 8.
            items = resize(Math.max(8, (int) (this.size * 1.75f)));
        }
        int size = this.size;
        this.size = size + 1;
        items[size] = value;
    }
}
