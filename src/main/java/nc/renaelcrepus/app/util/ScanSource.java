/*
 * Marks a BaseSource as a scan source and declares an empty nested Listener type.
 */
package nc.renaelcrepus.app.util;

public interface ScanSource extends BaseSource {
    interface Listener {
    }
}
