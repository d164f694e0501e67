/*
 * A function of no arguments whose invoke returns an untyped Object.
 */
package nc.renaelcrepus.app.util;

public interface Function0<R> {
    Object invoke();
}
