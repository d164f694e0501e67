package nc.renaelcrepus.app.util;

// Makes the default product.
public abstract class BaseFactory {
    public abstract Product createDefault();
}
