/*
 * Delegate subtype that adds no members of its own.
 */
package nc.renaelcrepus.app.util;

public interface ShapeSource extends Delegate {
}
