/*
 * Declares an empty public class with no fields or methods.
 */
package nc.renaelcrepus.app.util;

public class PlaceholderType {}
