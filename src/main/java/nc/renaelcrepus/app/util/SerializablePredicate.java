package nc.renaelcrepus.app.util;

import java.io.Serializable;

/**
 * A single-method test over a Serializable type, usable as a lambda target.
 */
public interface SerializablePredicate<F extends Serializable> {

    boolean test(F t);
}
