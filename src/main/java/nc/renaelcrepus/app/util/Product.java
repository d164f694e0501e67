package nc.renaelcrepus.app.util;

// What a factory makes.
public interface Product {
}
