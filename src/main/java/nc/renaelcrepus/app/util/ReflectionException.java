package nc.renaelcrepus.app.util;

// Thrown when a reference has no target to call.
public class ReflectionException extends RuntimeException {
}
