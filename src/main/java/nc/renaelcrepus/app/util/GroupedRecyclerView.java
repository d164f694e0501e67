/*
 * Shows records in a three-column grid under four age groups (within a week, within a month,
 * within half a year, and older), built each time setItems is called. setItems creates the group
 * headers, sorts every record into one group by its age in seconds and expands only the oldest
 * non-empty group. It then wires up the layout manager, the item animator and the ItemAdapter.
 * headerItems keeps the groups so that getSelectedSize can later sum their selections.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupedRecyclerView<T extends RecordBase> extends RecyclerView {
    public final ArrayList<PreviewGroupItem<PreviewItem<T>>> headerItems;
    public ItemAdapter<PreviewGroupItem<PreviewItem<T>>> adapter;

    public final void setItems(List<? extends T> items, Function0<Unit> onClick, ValueTransform<? super RecordBase, Unit> onHighlight) {
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onHighlight, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty list returns before any group, adapter or layout manager is created.
        if (items.isEmpty()) {
            return;
        }

        String text = this.getContext().getString(R.string.within_a_week);
        Preconditions.checkValueNotNull(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem oneWeekItem = new PreviewGroupItem<>(text, onClick);
        text = this.getContext().getString(R.string.within_a_month);
        Preconditions.checkValueNotNull(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem oneMonthItem = new PreviewGroupItem<>(text, onClick);
        text = this.getContext().getString(R.string.within_half_a_year);
        Preconditions.checkValueNotNull(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem halfYearItem = new PreviewGroupItem<>(text, onClick);
        text = this.getContext().getString(R.string.half_a_year_ago);
        Preconditions.checkValueNotNull(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem overHalfYearItem = new PreviewGroupItem<>(text, onClick);


        this.headerItems.add(oneWeekItem);
        this.headerItems.add(oneMonthItem);
        this.headerItems.add(halfYearItem);
        this.headerItems.add(overHalfYearItem);

        // The adapter is built over the still-empty groups; updateDataSet at the end refreshes it
        // once the children are filled in.
        this.adapter = new ItemAdapter<>(this.headerItems, null);

        final GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter groupAdapter = adapter;
                if (groupAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Positions whose getParentItem is null take one of the three columns, and
                // positions with a parent take the full row.
                return groupAdapter.getParentItem(position) == null ? 1 : 3;
            }
        });

        for (T item : items) {
            // The current time is converted to seconds, so getTimestamp is compared as seconds; a
            // timestamp in the future gives a negative diff and lands in the week group.
            long diff = System.currentTimeMillis() / 1000 - item.getTimestamp();

            // Bounds are inclusive: 604800 s is 7 days, 2592000 s is 30 days and 15724800 s is 182
            // days. A record 10 days old has a diff of 864000, fails the first test and falls into
            // the month group.
            if (diff <= 604800) {
                oneWeekItem.addItem(new PreviewItem(item, onClick, onHighlight));
            } else if (diff <= 2592000) {
                oneMonthItem.addItem(new PreviewItem(item, onClick, onHighlight));
            } else {
                PreviewItem child = new PreviewItem(item, onClick, onHighlight);
                if (diff <= 15724800) {
                    halfYearItem.addItem(child);
                } else {
                    overHalfYearItem.addItem(child);
                }
            }
        }

        // Only the oldest non-empty group is expanded. Since items is non-empty and every record
        // lands in some group, exactly one of the four new groups is expanded.
        if (!overHalfYearItem.items.isEmpty()) {
            overHalfYearItem.expanded = true;
        } else if (!halfYearItem.items.isEmpty()) {
            halfYearItem.expanded = true;
        } else if (!oneMonthItem.items.isEmpty()) {
            oneMonthItem.expanded = true;
        } else if (!oneWeekItem.items.isEmpty()) {
            oneWeekItem.expanded = true;
        }

        this.setLayoutManager(layoutManager);
        this.setItemAnimator(new ListItemAnimator());
        ItemAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.setAdapter(adapter);
        this.setOverScrollMode(2);
        adapter = this.adapter;
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(this.headerItems, false);
    }

    public final long getSelectedSize() {
        long sum = 0;

        PreviewGroupItem item;
        // Adds up each group's selected size; the sum is 0 when setItems has not yet added any
        // groups.
        for (Iterator iterator = headerItems.iterator(); iterator.hasNext(); sum += item.getSelectedSize()) {
            item = (PreviewGroupItem) iterator.next();
        }
        return sum;
    }

    public GroupedRecyclerView(Context context, AttributeSet attributeSet, int style, int defaultsMask) {
        // When bit 4 of defaultsMask is set, the style argument is replaced with 0.
        super(context, (AttributeSet) null, (defaultsMask & 4) != 0 ? 0 : style);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headerItems = new ArrayList();
    }
}
