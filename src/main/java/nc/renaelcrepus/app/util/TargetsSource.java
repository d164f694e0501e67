/*
 * Supplies a list of keys and a single key to its consumers.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public interface TargetsSource {
    ArrayList<String> getKeys();

    String getKey();
}
