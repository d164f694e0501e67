package nc.renaelcrepus.app.util;

// The owner of a state a StateHolder keeps.
public interface StateOwner {
}
