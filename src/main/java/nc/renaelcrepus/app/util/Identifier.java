package nc.renaelcrepus.app.util;

// What an IdProvider identifies itself by.
public interface Identifier {
}
