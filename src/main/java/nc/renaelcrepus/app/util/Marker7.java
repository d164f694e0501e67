/*
 * Declares Marker7, an interface with no members.
 */
package nc.renaelcrepus.app.util;

public interface Marker7 {
}
