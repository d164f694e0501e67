/*
 * Models a collapsible group header in a RecyclerView list: it owns a list of PreviewItem
 * children, keeps a running total of their sizes, and binds a header view showing the title, total
 * size and a three-state selection box. bindViewHolder derives the box state from how many
 * children are selected and wires two click handlers. The box handler marks all children selected
 * or unselected, refreshes the adapter and runs the group callback. The row handler redraws the
 * arrow and bottom line from the expanded flag. The children's selected flags are the state that
 * the header, the box handler and getSelectedSize all read or write.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import java.util.ArrayList;
import java.util.List;


public final class PreviewGroupItem<T extends PreviewItem<?>> extends BaseSelectableItem implements ExpandableParent {
    public final String title;
    public final Function0<Unit> callback;
    /**
     * Sum of every added child's size, selected or not; only addItem changes it here, and items is
     * public, so children added to that list directly are not counted.
     */
    public long totalSize;
    public final List<T> items;
    public boolean expanded;

    public PreviewGroupItem(String title, Function0<Unit> callback) {
        super();
        this.title = title;
        this.callback = callback;

        items = new ArrayList<>();
    }

    /**
     * Reads group.expanded without changing it: expanded shows the down arrow and hides the bottom
     * line, collapsed shows the up arrow and the line; resetArrow runs first.
     */
    public static final void onArrowClick(PreviewHeaderHolder holder, PreviewGroupItem group, View view) {
        holder.resetArrow();
        holder.arrowImageView.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);

        if (group.expanded) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public static final void onSelectClick(PreviewHeaderHolder holder, PreviewGroupItem group, ItemAdapter itemAdapter, View view) {
        // State 0 marks every child selected, while states 1 and 2 clear every child; with no
        // children neither loop runs and only the refresh and callback happen.
        if (holder.threeStateView.getState() == 0) {
            for (Object item : group.items) {
                ((PreviewItem<?>) item).selected = true;
            }
        } else {
            for (Object item : group.items) {
                ((PreviewItem<?>) item).selected = false;
            }
        }
        if (itemAdapter != null) {
            itemAdapter.helper.refresh();
        }

        // Runs on every click, after the flags change and the optional refresh, even when
        // itemAdapter is null.
        group.callback.invoke();
    }

    public final void addItem(T item) {
        this.items.add(item);
        this.totalSize += item.size;
    }

    /**
     * Counts only selected children, so no children or none selected gives 0.
     */
    public final long getSelectedSize() {
        long size = 0L;
        for (PreviewItem<?> item : this.items) {
            if (item.selected) {
                size += item.size;
            }
        }

        return size;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        PreviewHeaderHolder viewHolder = (PreviewHeaderHolder) holder;
        viewHolder.titleView.setText(this.title);
        viewHolder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(this.totalSize, true));

        // The selection count picks the box state: 3 children with 1 selected gives state 2 with a
        // green label, 0 selected (an empty group included) gives state 1 with the grey label, and
        // all selected gives state 0.
        int selectCount = 0;
        for (PreviewItem<?> item : this.items) {
            if (item.selected) {
                selectCount++;
            }
        }

        if (selectCount == 0) {
            viewHolder.threeStateView.setState(1);
            viewHolder.sizeLabel.setTextColor(ArrayUtils.getColor(R.color.black_light_54_transparent));
        } else if (selectCount >= 1 && selectCount < this.items.size()) {
            viewHolder.threeStateView.setState(2);
            viewHolder.sizeLabel.setTextColor(ArrayUtils.getColor(R.color.primary_green));
        } else {
            viewHolder.threeStateView.setState(0);
            viewHolder.sizeLabel.setTextColor(ArrayUtils.getColor(R.color.primary_green));
        }

        // Listeners are set again on each bind, so a recycled holder acts on the group it
        // currently shows.
        viewHolder.threeStateView.setOnClickListener(view -> onSelectClick(viewHolder, this, itemAdapter, view));
        viewHolder.arrowImageView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        viewHolder.itemView.setOnClickListener(view -> onArrowClick(viewHolder, this, view));

        if (this.expanded) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        return new PreviewHeaderHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_preview_header;
    }

    @Override
    public List<T> getChildren() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, matching the inherited hashCode, so two groups with equal titles and
        // children stay distinct.
        return this == other;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static final class PreviewHeaderHolder extends SelectableViewHolder {
        public final TextView titleView;
        public final TextView sizeLabel;
        public final ThreeStateLargeView threeStateView;
        public final AppCompatImageView arrowImageView;
        public final View bottomLine;

        public PreviewHeaderHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);

            // The title view comes from the timeTitle id; each cast expects the
            // item_preview_header layout that getLayoutRes names.
            View found = itemView.findViewById(R.id.timeTitle);
            this.titleView = (TextView) found;
            found = itemView.findViewById(R.id.sizeLabel);
            this.sizeLabel = (TextView) found;
            found = itemView.findViewById(R.id.threeStateView);
            this.threeStateView = (ThreeStateLargeView) found;
            found = itemView.findViewById(R.id.arrowImageView);
            this.arrowImageView = (AppCompatImageView) found;
            found = itemView.findViewById(R.id.bottomLine);
            this.bottomLine = found;
        }
    }
}
