/*
 * Marker interface for a KCallable that stands for a property; it adds no members.
 */
package nc.renaelcrepus.app.util;

public interface KProperty<V> extends KCallable<V>{
}
