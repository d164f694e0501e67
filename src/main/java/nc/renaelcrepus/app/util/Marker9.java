package nc.renaelcrepus.app.util;

/**
 * Marker interface.
 */
public interface Marker9 { }
