/*
 * A five-argument function returning Object, which FunctionWrapper implements.
 */
package nc.renaelcrepus.app.util;

public interface Function5<P1, P2, P3, P4, P5, R> {
    Object invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
