/*
 * Subclasses PlaceholderShape without adding or overriding any member.
 */
package nc.renaelcrepus.app.util;

public class EmptyModel extends PlaceholderShape {
}
