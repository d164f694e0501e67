/*
 * Gives list items default SelectableItem behaviour. The view type comes from the subclass's
 * layout resource, and the state flags are plain fields with getters and setters. The bind, change
 * and unbind hooks do nothing unless a subclass overrides them.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 基本可选项
 */
public abstract class BaseSelectableItem<VH extends RecyclerView.ViewHolder> implements SelectableItem<VH> {

    @Override
    public int getItemViewType() {
        // Using the layout as the view type means items that share a layout also share recycled
        // holders.
        return this.getItemLayoutRes();
    }

    // The item's view type: its layout, as each subclass gives it.
    @Override
    public int getItemLayoutRes() {
        return getLayoutRes();
    }

    /**
     * By default an item is collapsed, enabled, draggable, swipeable and pinned. A subclass
     * changes these through the fields or the setters.
     */
    public boolean expanded = false;

    public boolean enabled = true;

    public boolean dragEnabled = true;

    public boolean swipeEnabled = true;

    public boolean pinned = true;

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isDragEnabled() {
        return this.dragEnabled;
    }

    @Override
    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return this.pinned;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }


    @Override
    public void onBindItem(ItemAdapter<SelectableItem> mItemAdapter, VH vh, int i) {
    }

    @Override
    public boolean canDrop(SelectableItem selectableItem) {
        // Any item accepts any other item dropped on it unless a subclass overrides this.
        return true;
    }

    @Override
    public void onItemChanged(ItemAdapter<SelectableItem> mItemAdapter, VH vh, int i) {
    }

    @Override
    public void onUnbindItem(ItemAdapter<SelectableItem> mItemAdapter, VH vh, int i) {
    }
}
