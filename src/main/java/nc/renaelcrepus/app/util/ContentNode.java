/*
 * Declares a named node that fills two given lists when resolving its children.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public interface ContentNode {
    String getName();

    void resolveChildren(List<ContentNode> list, List<ContentNode> list2);
}
