/*
 * Immutable carrier of either a value or an error; each constructor sets one field and leaves the
 * other null.
 */
package nc.renaelcrepus.app.util;

import java.util.Arrays;

public final class Result<V> {

    public final V value;
    public final Throwable error;

    public Result(V value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Result)) {
            return false;
        }
        Result<V> result = (Result<V>) other;
        // Equal when both hold equal non-null values, or both hold errors whose toString texts
        // match. For example, two separate IOException("x") instances count as equal. Two results
        // whose value and error are both null are equal only if they are the same instance.
        return (value != null && value.equals(result.value))
                || (error != null && result.error != null && error.toString().equals(result.error.toString()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{value, error});
    }

}
