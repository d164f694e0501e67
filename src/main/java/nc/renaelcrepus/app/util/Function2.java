/*
 * A two-argument function; its R type parameter doesn't constrain invoke's Object.
 */
package nc.renaelcrepus.app.util;

public interface Function2<P1, P2, R> {
    Object invoke(P1 p1, P2 p2);
}
