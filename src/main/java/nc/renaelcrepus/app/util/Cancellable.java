/*
 * Single-method contract for stopping an operation through cancel.
 */
package nc.renaelcrepus.app.util;

public interface Cancellable {
    void cancel();
}
