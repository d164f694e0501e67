package nc.renaelcrepus.app.util;

// Base of the factories that make view models.
public abstract class FactoryBase {
}
