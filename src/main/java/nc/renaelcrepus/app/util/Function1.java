/*
 * A one-argument function; invoke returns Object, not the R parameter.
 */
package nc.renaelcrepus.app.util;

public interface Function1<P1, R> {
    Object invoke(P1 p1);
}
