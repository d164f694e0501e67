package nc.renaelcrepus.app.util;

// Provides items of one type.
public interface ItemProvider<T> {
}
