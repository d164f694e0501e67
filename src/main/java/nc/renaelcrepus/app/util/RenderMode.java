package nc.renaelcrepus.app.util;

/**
 * Three rendering choices: automatic, hardware and software.
 */
public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
