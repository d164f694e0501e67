package nc.renaelcrepus.app.util;

// A store whose entries are made by its factory.
public interface Storage {
    interface Factory {
    }
}
