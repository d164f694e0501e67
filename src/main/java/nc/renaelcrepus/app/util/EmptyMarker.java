/*
 * Marker interface with no members, usable only as a type tag.
 */
package nc.renaelcrepus.app.util;

public interface EmptyMarker { }
