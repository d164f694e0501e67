package nc.renaelcrepus.app.util;

// The view binding a Holder keeps.
public interface Binding {
}
