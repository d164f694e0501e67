package nc.renaelcrepus.app.util;

import android.graphics.Path;

// A content that has a path.
public interface Content2 extends ContentNode {
    Path getPath();
}
