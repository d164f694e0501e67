/*
 * Keeps two lists: pendingItems, the top-level items last given, and items, the flat list the
 * RecyclerView shows. flatten builds items by writing each expanded parent's children,
 * recursively, right after it. updateDataSet rebuilds items from pendingItems and either notifies
 * everything or dispatches a DiffUtil result. expand, collapse and the removals edit items in
 * place and notify exact ranges, using shownChildCount to find how far a parent's shown
 * descendants reach. Each item supplies its view type, layout, holder and binding, and attach and
 * detach track the RecyclerView that later calls rely on.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over {@link SelectableItem}s: each item names its layout, creates and binds its holder.
 * Parents ({@link ExpandableParent}) that are expanded show their children right after them.
 */
public class ItemAdapter<T extends SelectableItem> extends FlexibleSelectionAdapter {

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface ChildClickListener {
        boolean onChildClick(View view, int position);
    }

    public interface SwipeListener {
        void onSwipe(int position, int direction);
    }

    public interface OnItemSwipeListener extends SwipeListener {
        void onItemDragged(RecyclerView.ViewHolder viewHolder, int actionState);

        void onItemSwiped(int position, int direction);

        @Override
        default void onSwipe(int position, int direction) {
            onItemSwiped(position, direction);
        }
    }

    /** Told the item count and the page count after each update of the data set. */
    public interface Listener {
        void onUpdate(int itemCount, int pageCount);
    }

    /** Rebinds every shown item. */
    public final class Notifier {
        public void refresh() {
            notifyDataSetChanged();
        }

        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    /** The shown items, children of expanded parents included. */
    public final List<T> items = new ArrayList<>();
    /** The top-level items last given; the shown list is built from them. */
    public List<T> pendingItems = new ArrayList<>();
    /** True while attached to a RecyclerView. */
    public boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;
    public int pageSize;
    public SwipeListener swipeListener;
    /** The swipe holder of the attached RecyclerView (DispatchRunnable checks it). */
    public ItemHolder holder;
    public OnItemClickListener itemClickListener;
    public ChildClickListener childClickListener;
    public final Notifier helper = new Notifier();
    /**
     * observer is the same Notifier object as helper, so both names reach one instance.
     */
    public final Notifier observer = helper;
    /** Receives the changes found by a diffing update. */
    public final ListUpdateCallback delegate = new AdapterListUpdateCallback(this);
    /** When set, every update is diffed against the shown list instead of redrawing all. */
    public boolean enabled;
    /** While set, removals are not notified one by one (the caller notifies the ranges). */
    public boolean multiRange;
    public boolean selectable;

    /**
     * Holds one item per view type, filled by getItemViewType, so onCreateViewHolder can ask that
     * item for the layout and holder; a later item of the same type replaces the earlier one.
     */
    private final SparseArray<T> typeInstances = new SparseArray<>();

    public ItemAdapter(List<? extends SelectableItem> items) {
        this(items, null);
    }

    public ItemAdapter(List<? extends SelectableItem> items, Object listeners) {
        super();
        if (items != null) {
            // The given list is kept by reference rather than copied, so later changes to it show
            // up at the next updateDataSet.
            pendingItems = (List<T>) items;
        }
        // Children of parents that are already expanded are shown from the start.
        this.items.addAll(flatten(pendingItems));
        setListener(listeners);
    }

    /** Registers each listener interface that the object implements. */
    public ItemAdapter<T> setListener(Object listener) {
        // The checks are independent, so one object implementing several interfaces is registered
        // for each of them; a null or unrelated object changes nothing.
        if (listener instanceof OnItemClickListener) {
            itemClickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof ChildClickListener) {
            childClickListener = (ChildClickListener) listener;
        }
        if (listener instanceof SwipeListener) {
            swipeListener = (SwipeListener) listener;
        }
        if (listener instanceof Listener) {
            this.listener = (Listener) listener;
        }
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setChildClickListener(ChildClickListener listener) {
        childClickListener = listener;
    }

    public static void scrollTo(ItemAdapter adapter, int position) {
        if (adapter.recyclerView != null) {
            adapter.recyclerView.smoothScrollToPosition(position);
        }
    }

    // ------------------------------------------------------------------ data set

    public List<T> getItems() {
        // The returned view follows later changes to items but cannot be modified through it.
        return Collections.unmodifiableList(items);
    }

    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(items);
    }

    public T getItem(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), give null rather than
        // an exception; the holder callbacks below depend on this.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /** The item at the position when it is a parent (a group header), else null. */
    public T getParentItem(int position) {
        T item = getItem(position);
        return item instanceof ExpandableParent ? item : null;
    }

    public int indexOf(SelectableItem item) {
        return items.indexOf(item);
    }

    public int positionOf(SelectableItem item) {
        return indexOf(item);
    }

    public int getGlobalPositionOf(SelectableItem item) {
        return indexOf(item);
    }

    /** True when no item is shown. */
    public boolean isBusy() {
        return items.isEmpty();
    }

    /** Replaces the items; with animate (or {@link #enabled}) only the differences are notified. */
    public void updateDataSet(List<? extends SelectableItem> newItems, boolean animate) {
        // Kept by reference as in the constructor; null becomes a new empty list.
        pendingItems = newItems == null ? new ArrayList<>() : (List<T>) newItems;
        List<T> shown = flatten(pendingItems);
        if (animate || enabled) {
            List<T> old = new ArrayList<>(items);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return old.size();
                }

                @Override
                public int getNewListSize() {
                    return shown.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    // Items match by equals, and their contents count as unchanged unless the old
                    // item's canDrop returns true for the new one.
                    return old.get(oldPosition).equals(shown.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return !old.get(oldPosition).canDrop(shown.get(newPosition));
                }
            });
            items.clear();
            items.addAll(shown);
            // items already holds the new list when the changes are dispatched, so the
            // RecyclerView reads the new contents as it applies them.
            result.dispatchUpdatesTo(delegate);
        } else {
            items.clear();
            items.addAll(shown);
            notifyDataSetChanged();
        }
        if (listener != null) {
            // pageCount rounds up: 25 items with pageSize 10 give ceil(2.5) = 3 pages; a pageSize
            // of 0 or less reports 0 pages.
            listener.onUpdate(getItemCount(), pageSize > 0 ? (int) Math.ceil((double) getItemCount() / pageSize) : 0);
        }
    }

    /** Rebuilds the shown list from the items last given (e.g. after they changed). */
    public void updateDataSet() {
        // Reuses the last list given without diffing, which also picks up parents whose expanded
        // flag changed outside expand and collapse.
        updateDataSet(pendingItems, false);
    }

    public void updateItems(List<? extends SelectableItem> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void setItems(List<? extends SelectableItem> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void setItems(List<? extends SelectableItem> newItems) {
        updateDataSet(newItems, false);
    }

    public void update(List<? extends SelectableItem> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void refreshItems() {
        updateDataSet();
    }

    /** Shows the children of the parents that start expanded. */
    public void initialize() {
        updateDataSet();
    }

    /** Removes the item (with the shown children of a parent) and notifies it. */
    public void removeItem(int position) {
        // Nothing is notified when the position is out of range.
        int count = removeAt(position);
        if (count > 0) {
            notifyItemRangeRemoved(position, count);
        }
    }

    /** Removes the item (with the shown children of a parent) without notifying; returns how many left the list. */
    public int removeAt(int position) {
        if (position < 0 || position >= items.size()) {
            return 0;
        }
        // A parent is removed together with the run of its shown descendants, e.g. an expanded
        // parent at 2 with three shown children removes positions 2 to 5 (count 4).
        int count = 1 + shownChildCount(position);
        items.subList(position, position + count).clear();
        return count;
    }

    /** Removes like {@link #removeItem}, but leaves the notifying to the caller while {@link #multiRange} is set. */
    public void performRemove(Integer position) {
        // position is unboxed here, so a null Integer throws NullPointerException.
        int count = removeAt(position);
        // While multiRange is set, the caller must notify the removed ranges itself, for instance
        // through notifyRangeRemoved, to keep the RecyclerView matching items.
        if (!multiRange && count > 0) {
            notifyItemRangeRemoved(position, count);
        }
    }

    /**
     * The payload is not passed on; only the range is notified.
     */
    public void notifyRangeRemoved(int positionStart, int itemCount, Object payload) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    // ------------------------------------------------------------------ expansion

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof ExpandableParent && item.isExpanded();
    }

    public void expand(int position) {
        // During a layout pass the call is posted to run after it, because RecyclerView rejects
        // change notifications while it computes layout.
        if (deferWhileLayout(() -> expand(position))) {
            return;
        }
        T item = getItem(position);
        // Non-parents and parents already expanded are left alone, so expanding twice inserts
        // nothing twice.
        if (!(item instanceof ExpandableParent) || item.isExpanded()) {
            return;
        }
        item.setExpanded(true);
        List<T> children = new ArrayList<>();
        // addChildren also takes in the descendants of children that are themselves expanded, so
        // they are all inserted as one range after the parent.
        addChildren(item, children);
        items.addAll(position + 1, children);
        // The parent itself is rebound so it can show its new expanded state.
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
    }

    public void collapse(int position) {
        if (deferWhileLayout(() -> collapse(position))) {
            return;
        }
        T item = getItem(position);
        if (!(item instanceof ExpandableParent) || !item.isExpanded()) {
            return;
        }
        // The count is taken before the flag is cleared, because shownChildCount returns 0 for a
        // collapsed parent.
        int count = shownChildCount(position);
        item.setExpanded(false);
        items.subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    /** A holder may ask for this while it is being bound: then it is done once the layout pass ends. */
    private boolean deferWhileLayout(Runnable action) {
        // recyclerView is an inherited field that is null while detached; then the action runs at
        // once.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(action);
            return true;
        }
        return false;
    }

    private List<T> flatten(List<T> topLevel) {
        List<T> result = new ArrayList<>();
        for (T item : topLevel) {
            result.add(item);
            // A collapsed parent contributes no children at all, even when some of its children
            // are marked expanded.
            if (item instanceof ExpandableParent && item.isExpanded()) {
                addChildren(item, result);
            }
        }
        return result;
    }

    private void addChildren(T parent, List<T> out) {
        List children = ((ExpandableParent) parent).getChildren();
        // A parent with a null child list contributes nothing.
        if (children == null) {
            return;
        }
        for (Object child : children) {
            T item = (T) child;
            out.add(item);
            if (item instanceof ExpandableParent && item.isExpanded()) {
                addChildren(item, out);
            }
        }
    }

    /** How many items after the parent at the position are its shown descendants. */
    private int shownChildCount(int position) {
        T item = items.get(position);
        if (!(item instanceof ExpandableParent) || !item.isExpanded()) {
            return 0;
        }
        List<T> children = new ArrayList<>();
        addChildren(item, children);
        int count = 0;
        // Compares by identity with what the parent would show now and stops at the first mismatch
        // or at the end of items, so only children actually present right after it count; e.g.
        // children [a, b, c] followed in items by [a, b, x] give 2.
        while (count < children.size() && position + 1 + count < items.size()
                && items.get(position + 1 + count) == children.get(count)) {
            count++;
        }
        return count;
    }

    // ------------------------------------------------------------------ selection and swipe

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean isSelectable(int position) {
        T item = getItem(position);
        // An item is selectable only while selection is on and the item is both enabled and
        // pinned; out-of-range positions are never selectable.
        return selectable && item != null && item.isEnabled() && item.isPinned();
    }

    /** Makes sure the selection helper exists and knows the RecyclerView. */
    public void ensureSelectionHelper() {
        // selectionHelper is an inherited field created once and afterwards only pointed at the
        // current RecyclerView, so calling this again after a reattach updates it.
        if (selectionHelper == null) {
            selectionHelper = new RecyclerHolder();
        }
        selectionHelper.recyclerView = recyclerView;
    }

    /** Dispatches a click on the holder's view to the listeners. */
    public boolean onItemClick(View view, int position) {
        T item = getItem(position);
        // A missing or disabled item consumes no click; otherwise both listeners are told, and the
        // click counts as handled if either returns true.
        if (item == null || !item.isEnabled()) {
            return false;
        }
        boolean handled = false;
        if (itemClickListener != null) {
            handled = itemClickListener.onItemClick(view, position);
        }
        if (childClickListener != null) {
            // The non-short-circuit |= still calls the child listener when the item listener has
            // already handled the click.
            handled |= childClickListener.onChildClick(view, position);
        }
        return handled;
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        int type = item.getViewType();
        // RecyclerView asks for the view type before creating a holder of that type, so
        // typeInstances already holds an item of this type when onCreateViewHolder runs.
        typeInstances.put(type, item);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = typeInstances.get(viewType);
        // Inflated with the parent's layout params but not attached, since RecyclerView attaches
        // holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayoutRes(), parent, false);
        return item.createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding without payloads goes through the payload overload with an empty list, so items
        // bind in one place.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The superclass's binding runs first, then the item's own.
        super.onBindViewHolder(holder, position, payloads);
        T item = getItem(position);
        if (item != null) {
            item.bindViewHolder(this, holder, position, payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder may no longer have an adapter position (-1); getItem then returns null
        // and no item is told.
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.onUnbindItem((ItemAdapter) this, holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            // The item at the holder's current position is told through onBindItem on attach and
            // onItemChanged on detach; a holder without a position is skipped.
            item.onBindItem((ItemAdapter) this, holder, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.onItemChanged((ItemAdapter) this, holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored for deferWhileLayout, scrollTo and the selection helper; layoutHelper is cleared
        // on every attach and detach.
        this.recyclerView = recyclerView;
        this.layoutHelper = null;
        if (selectionHelper != null) {
            selectionHelper.recyclerView = recyclerView;
        }
        ready = true;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so deferred expand and collapse run at once and scrollTo does nothing while
        // detached.
        this.recyclerView = null;
        this.layoutHelper = null;
        ready = false;
    }
}
