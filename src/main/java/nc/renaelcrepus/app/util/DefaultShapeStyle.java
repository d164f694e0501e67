/*
 * Subclass of ShapeStyle that adds no fields or behaviour of its own.
 */
package nc.renaelcrepus.app.util;

public class DefaultShapeStyle extends ShapeStyle {
}
