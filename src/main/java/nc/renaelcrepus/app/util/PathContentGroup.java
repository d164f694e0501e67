/*
 * Holds trim-path contents and applies each one to a path through Utils.applyTrimPath, starting
 * from the last entry.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathContentGroup {
    public List<TrimPathContent> contents = new ArrayList<>();

    public void applyContentsTo(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            TrimPathContent content = contents.get(i);
            Utils.applyTrimPath(path, content);
        }
    }

}
