package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An item shown by {@link ItemAdapter}: it names its layout, creates the view holder for it and binds it.
 * Items implement one name of each alias pair below (layout, create, bind); the defaults hand on to the next one.
 */
public interface SelectableItem<VH extends RecyclerView.ViewHolder> extends FlexItem {

    /** The view type of the item (its layout by default). */
    int getItemViewType();

    /** The layout resource the item is inflated from. */
    default int getItemLayoutRes() {
        return getLayoutRes();
    }

    default int getViewType() {
        return getItemViewType();
    }

    default int getLayoutRes() {
        return getLayoutId();
    }

    default int getLayoutId() {
        return getItemLayout();
    }

    default int getItemLayout() {
        return getLayoutResId();
    }

    default int getLayoutResId() {
        return 0;
    }

    boolean isEnabled();

    boolean isDragEnabled();

    boolean isSwipeEnabled();

    /** Whether the item may be selected in the adapter. */
    boolean isPinned();

    boolean isExpanded();

    void setExpanded(boolean expanded);

    default RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return onCreateViewHolder(view, adapter);
    }

    default RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new BaseViewHolder(view, adapter);
    }

    default void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindViewHolder(adapter, holder, position, payloads);
    }

    default void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bind(adapter, holder, position, payloads);
    }

    default void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    }

    /** Called when the item's view is attached to the window. */
    void onBindItem(ItemAdapter<SelectableItem> adapter, VH holder, int position);

    /** Called when the item's view is detached from the window. */
    void onItemChanged(ItemAdapter<SelectableItem> adapter, VH holder, int position);

    /** Called when the item's view holder is recycled. */
    void onUnbindItem(ItemAdapter<SelectableItem> adapter, VH holder, int position);

    /** Whether an update that replaces this item by an equal one must rebind it. */
    boolean canDrop(SelectableItem newItem);
}
