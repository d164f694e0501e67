/*
 * An ItemProvider that can also hand out a separate provider for each index.
 */
package nc.renaelcrepus.app.util;

public interface IndexedProvider<T> extends ItemProvider<T> {
    ItemProvider<T> at(int index);
}
