package nc.renaelcrepus.app.util;

// Something a callable reference can name as its owner or target (a class, a package, a callable).
public interface Reflected {
}
