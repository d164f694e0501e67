/*
 * Declares an empty marker interface with no methods.
 */
package nc.renaelcrepus.app.util;

public interface Hook {}
