package nc.renaelcrepus.app.util;

// The resolved target of a reference.
public interface Delegate extends Invocable {
}
