package nc.renaelcrepus.app.util;

// A callable reference's target, called with its arguments.
public interface Invocable extends KCallable {
}
