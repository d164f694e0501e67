package nc.renaelcrepus.app.util;

/**
 * Generic interface with a type parameter T and no members.
 */
public interface ValueHolder2<T> {
}
