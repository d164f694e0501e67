/*
 * Declares a single-method interface that maps a value of type T to an Object result.
 */
package nc.renaelcrepus.app.util;

public interface ValueTransform<T, R> {
    Object apply(T value);
}
