/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package nc.renaelcrepus.app.util;

public final class AnimationException extends RuntimeException {
    public AnimationException(String message) {
        super(message);
    }
}
