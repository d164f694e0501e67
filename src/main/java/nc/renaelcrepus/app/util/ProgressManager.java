/*
 * Holds progress state in public fields: an active flag, a set of ProgressListener callbacks that
 * take float values, and a map of ProgressTask by string key. No methods here modify them.
 */
package nc.renaelcrepus.app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProgressManager {
    public boolean isActive = false;
    public final Set<ProgressListener> listeners = new ArraySet<>(0);
    public final Map<String, ProgressTask> tasks = new HashMap<>();

    public interface ProgressListener {

        void onProgress(float value);
    }
}
