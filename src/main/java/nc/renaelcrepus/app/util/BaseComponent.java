package nc.renaelcrepus.app.util;

// Base of the engine's components.
public abstract class BaseComponent {
}
