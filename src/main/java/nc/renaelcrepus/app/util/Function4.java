/*
 * A four-argument function returning Object; FunctionWrapper calls one with update details.
 */
package nc.renaelcrepus.app.util;

public interface Function4<P1, P2, P3, P4, R> {
    Object invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
