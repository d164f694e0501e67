package nc.renaelcrepus.app.util;

import java.util.ListIterator;

// A content that takes over the contents before it in its group (a merge or a repeater).
public interface PathContainer {
    void absorbContent(ListIterator<ContentNode> contents);
}
