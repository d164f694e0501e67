/*
 * Deletes each listed path through FileDeleter, skipping empty strings so that no File is built
 * from them.
 */
package nc.renaelcrepus.app.util;

import java.io.File;
import java.util.List;

// Deletes the files of a list of paths.
public final class JunkFileCleaner {
    public static final JunkFileCleaner INSTANCE = new JunkFileCleaner();

    private JunkFileCleaner() {
    }

    public final void deleteFiles(List<String> paths) {
        for (String path : paths) {
            if (path.length() != 0) {
                FileDeleter.INSTANCE.delete(new File(path));
            }
        }
    }
}
