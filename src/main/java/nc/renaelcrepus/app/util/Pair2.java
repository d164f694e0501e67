package nc.renaelcrepus.app.util;

import java.util.Objects;

/**
 * Container holding a tuple of two objects.
 */
public class Pair2<F, S> {

    /**
     * The first object in this Pair.
     */
    public F first;

    /**
     * The second object in this Pair.
     */
    public S second;

    /**
     * Equal to any other pair whose two slots hold equal objects.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Pair{null null}";
    }

}
