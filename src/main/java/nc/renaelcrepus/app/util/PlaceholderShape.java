/*
 * A DefaultShapeStyle subtype that declares no members of its own.
 */
package nc.renaelcrepus.app.util;

public class PlaceholderShape extends DefaultShapeStyle {
}
