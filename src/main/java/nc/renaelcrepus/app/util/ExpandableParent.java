/*
 * Contract for a selectable list item that owns child selectables and can be expanded or
 * collapsed.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public interface ExpandableParent<VH extends SelectableViewHolder, S extends Selectable> extends SelectableItem<VH> {
   int getChildCount();

   List<S> getChildren();

   boolean isExpanded();

   void setExpanded(boolean expanded);
}
