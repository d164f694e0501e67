/*
 * Binds a title and a ThreeStateView. Each tap flips the item's own state and hands the new value
 * to onStateChanged. This class only ever sets state to 0 or 1; state is public, so other code can
 * set the partial value 2.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** "Select all" row above a list: shows whether all (0), none (1) or some (2) items are checked. */
public final class SelectionHeaderItem extends BaseSelectableItem {
    /** Told the new state when the row's check box is tapped: 0 checks all items, 1 unchecks them. */
    public final ValueTransform<Integer, Unit> onStateChanged;
    /**
     * Starts at 1, with no items checked.
     */
    public int state = 1;

    public SelectionHeaderItem(ValueTransform<Integer, Unit> onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_selection_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(R.string.select_all);
        viewHolder.checkView.setState(state);
        // The click listener is set again on each bind because a recycled holder may have shown
        // another item.
        viewHolder.checkView.setOnClickListener(v -> {
            // A tap turns 0 into 1, and turns 1 or the partial 2 into 0, so a partly checked list
            // becomes fully checked.
            state = state == 0 ? 1 : 0;
            viewHolder.checkView.setState(state);
            onStateChanged.apply(state);
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final ThreeStateView checkView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleView = view.findViewById(R.id.title_label);
            checkView = view.findViewById(R.id.three_state_view);
        }
    }
}
