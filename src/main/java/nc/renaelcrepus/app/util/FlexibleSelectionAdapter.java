package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Adapter base that adds the selection feature on items.
 * <p>It allows to select items one by one and keep them selected.
 */
public abstract class FlexibleSelectionAdapter extends RecyclerView.Adapter {

    public final Set<Integer> selectedPositions;

    public final Set<BaseViewHolder> selectedViewHolders;

    public TokenHolder logger;

    /* SelectionMode */
    public int selectionMode;

    public RecyclerView recyclerView;
    public RecyclerHolder selectionHelper;

    public PositionHelper layoutHelper;

    public boolean multiSelect = false;


    /**
     * Constructor.
     */
    public FlexibleSelectionAdapter() {
        if (LogConfig.TAG == null) {
            LogConfig.TAG = "FlexibleAdapter";
        }
        logger = new TokenHolder(LogConfig.TAG);
        selectedPositions = Collections.synchronizedSet(new TreeSet<>());
        selectedViewHolders = new HashSet<>();

        selectionMode = 0;
        selectionHelper = new RecyclerHolder();
    }

    /* ///////////////////////////////////////////////////////////////////////////////////// ////////

                                        CHECK METHODS

    //////////////////////////////////////////////////////////////////////////////////// ///////// */

    /**
     * Tells whether the item at the position may be selected.
     *
     * @param position the position of current item of which check selectable state
     * @return true, if item is selectable, false otherwise
     */
    public abstract boolean isSelectable(int position);

    /* ///////////////////////////////////////////////////////////////////////////////////// ////////

                                        RECYCLER METHODS

    //////////////////////////////////////////////////////////////////////////////////// // */

    /**
     * Called when a {@link RecyclerView.ViewHolder} was recycled.
     * <p>Removes the reference to the holder from the {@link #selectedViewHolders} set.</p>
     *
     * @param holder The ViewHolder instance that is being recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            selectedViewHolders.remove(holder);
            TokenHolder log = logger;
            selectedViewHolders.size();
            ArrayUtils.describe(holder);
            if (log == null) {
                throw null;
            }
        }
    }

    /**
     * Marks the bound item view as activated when its position is selected.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder vh = (BaseViewHolder) holder;

            vh.getItemView().setActivated(selectedPositions.contains(position));
            vh.getItemView().isActivated();

            // Keep track of recyclable holders
            if (vh.isRecyclable()) {
                selectedViewHolders.add(vh);
                TokenHolder log = logger;
                selectedViewHolders.size();
                ArrayUtils.describe(holder);
                if (log == null) {
                    throw null;
                }
            } else {
                TokenHolder log = logger;
                holder.isRecyclable();
                ArrayUtils.describe(holder);
                if (log == null) {
                    throw null;
                }
            }
        } else {
            holder.itemView.setActivated(selectedPositions.contains(position));
        }
    }

    /* ///////////////////////////////////////////////////////////////////////////////////// ////////

                                    SELECTION HANDLING

    //////////////////////////////////////////////////////////////////////////////////// // */

    /**
     * Toggles selection of an item regardless of what its current state is.
     * <p>If the item at the position is currently selected, it will be deselected and vice versa.</p>
     * <p>Only selectable item can be selected.</p>
     *
     * @param position position of the item to toggle the selection state
     * @see #isSelectable(int)
     */
    public void toggleSelection(int position) {
        if (position < 0)
            return;
        // Clear selections in single mode
        if (selectionMode == 1) {
            clearSelection();
        }

        //Find out if item is currently selected
        if (selectedPositions.contains(position)) {
            // Item is selected, remove from selection list
            removeSelection(position);
        } else {
            // Item is not selected, add to selection list
            addSelection(position);
        }

        if (logger == null) {
            throw null;
        }
    }

    /**
     * Swaps the selection status of two items regardless of what their current states are.
     */
    public void swapSelection(int position1, int position2) {
        if (selectedPositions.contains(position1) && !selectedPositions.contains(position2)) {
            removeSelection(position1);
            addSelection(position2);
        } else if (!selectedPositions.contains(position1) && selectedPositions.contains(position2)) {
            removeSelection(position2);
            addSelection(position1);
        }
    }

    /**
     * Notifies the selection change on a range of items.
     *
     * @param positionStart the start position of items which have been selected.
     * @param itemCount     the count of selected items.
     */
    public final void notifySelectionRange(int positionStart, int itemCount) {
        if (itemCount > 0) {
            for (BaseViewHolder vh : selectedViewHolders) {
                vh.updateSelection();
            }

            // With no bound holders, notify the range with the selection payload
            if (selectedViewHolders.isEmpty()) {
                ActionType payload = ActionType.SELECTION;
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }
    }

    /**
     * Clear the selection status of all items.
     */
    public void clearSelection() {
        synchronized (selectedPositions) {
            if (logger == null) {
                throw null;
            }
            int positionStart = 0;
            int itemCount = 0;

            Iterator<Integer> selectedPositionsIte = selectedPositions.iterator();
            int pos;
            while (selectedPositionsIte.hasNext()) {

                // Update position to remove
                pos = selectedPositionsIte.next();

                // Remove current position from list of selected
                selectedPositionsIte.remove();

                // Remove items
                if ((positionStart + itemCount == pos)) {
                    // If range continues increase count
                    itemCount++;
                } else {
                    // Reset range
                    notifySelectionRange(positionStart, itemCount);
                    // Set new positionStart and itemCount
                    itemCount = 1;
                    positionStart = pos;
                }
            }

            //Call for removed items
            notifySelectionRange(positionStart, itemCount);
        }
    }


    /**
     * Adds the item at position to the selection.
     *
     * @param position the position to add to the selection
     * @return {@code true} if the set of selected positions did not already contain the
     * specified element, {@code false} otherwise.
     */
    public final boolean addSelection(int position) {
        return isSelectable(position) && selectedPositions.add(position);
    }

    /**
     * Removes the item at position from the selection.
     *
     * @param position the position to remove from the selection
     * @return {@code true} if the {@code Set} contained the specified element.
     */
    public final boolean removeSelection(int position) {
        return selectedPositions.remove(position);
    }

    /* ///////////////////////////////////////////////////////////////////////////////////// ////////

                                    SELECTION ITEMS HANDLING

    //////////////////////////////////////////////////////////////////////////////////// // */

    /**
     * Checks whether the item at position is selected or not.
     *
     * @param position the position of the item to check selection state
     * @return {@code true} if the position is selected, {@code false} otherwise.
     */
    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /* ///////////////////////////////////////////////////////////////////////////// LAYOUT HELPER

     */

    public PositionHelper getLayoutHelper() {
        if (layoutHelper == null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof PositionHelper)
                layoutHelper = (PositionHelper) lm;
                // Other layout managers get a wrapping helper
            else if (lm != null) layoutHelper = new RecyclerPositionHelper(recyclerView);
        }
        return layoutHelper;
    }
}
