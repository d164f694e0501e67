/*
 * Models an expandable group header in a list: it owns a list of JunkItem children, keeps their
 * summed size, and binds a row showing the title, the size, a three-state checkbox and an expand
 * arrow. addItem adds each child's size to the running total and routes the child's change events
 * to the header's single listener, so the owner hears about child changes through one callback.
 * bindViewHolder derives the checkbox state from the children's state fields, while onSelectClick
 * writes one state to every child and then notifies the listener. The bound click lambdas delegate
 * to the two static click helpers.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetailHeadItem extends BaseListItem implements ExpandableParent, Releasable {

    public final Context context;
    public final String title;
    public final ArrayList<JunkItem> items;

    /**
     * Sum of every child's info.size. addItem adds to it one child at a time, and updateTotalSize
     * rebuilds it when children change outside addItem.
     */
    public long totalSize;
    /**
     * Notified when any child reports a change, or when the select-all click rewrites child
     * states; may be null.
     */
    public OnChangeListener listener;
    /**
     * Read by bindViewHolder and onArrowClick to choose the arrow drawable and whether the bottom
     * line is visible.
     */
    public boolean expanded;

    public DetailHeadItem(Context context, String title) {
        super();

        Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.title = title;
        this.items = new ArrayList<>();
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    /**
     * 获取 list
     */
    @Override
    public List<JunkItem> getChildren() {
        return items;
    }

    /**
     * 获取展开状态
     */
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 更改展开状态
     */
    @Override
    public void setExpanded(boolean value) {
        expanded = value;
    }

    @Override
    public void release() {
        // Walks the children only to test for null: a null entry throws a NullPointerException
        // through throw null, and otherwise nothing happens.
        for (JunkItem item : items) {
            if (item == null) {
                throw null;
            }
        }
    }

    public final void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public final void updateTotalSize() {
        // Recomputes from zero rather than adjusting, so it stays correct after any direct edit of
        // items; for children of size 100 and 250 the result is 350.
        totalSize = 0L;
        for (JunkItem item : items) {
            totalSize += item.info.size;
        }
    }

    public final void addItem(JunkItem item) {
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(item);
        // Keeps totalSize in step without a full rescan of the children.
        totalSize += item.info.size;
        // Replaces any change listener the child already had. The field listener is read only when
        // the event fires, so a listener set later by setListener still receives it.
        item.changeListener = new OnChangeListener() {
            @Override
            public void onChanged() {
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_image_detail_head;
    }

    // Toggles the expansion and updates the arrow and the bottom line.
    public static final void onArrowClick(DetailHolder holder, DetailHeadItem item, View view) {
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and the line below read item.expanded after toggleSelection returns, so they
        // show whatever expansion state that call leaves behind.
        holder.toggleSelection();
        holder.arrowImageView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        if (item.expanded) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    // Checks all children unless the head is already checked, then unchecks them.
    public static final void onSelectClick(DetailHeadItem item, DetailHolder holder, View view) {
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no children there is nothing to select, so the checkbox stays as it is and no
        // change is reported.
        if (item.items.isEmpty()) {
            return;
        }
        int state;
        // Collapses the three view states to two. A view state of 0 (every child at state 0) maps
        // to 0, while 1 or 2 map to 1; the XOR then flips the value. So children at 0,1,0 show
        // state 2, and a click sets all of them to 0, while an all-0 header clicks to all-1.
        if (holder.threeStateView.getState() != 0) {
            state = 1;
        } else {
            state = 0;
        }
        holder.threeStateView.setState(state ^ 1);
        Iterator<JunkItem> iterator = item.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().state = state ^ 1;
        }
        // The children's own change listeners are not fired by these field writes; the header
        // reports once for the whole batch.
        OnChangeListener listener = item.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder rawHolder, int position, List payloads) {
        // Expects the holder built by createViewHolder; any other holder type fails this cast with
        // a ClassCastException.
        DetailHolder holder = (DetailHolder) rawHolder;
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(totalSize, true));
        // A zero total greys the size label. If such a header is open, toggleSelection is called
        // on its holder while binding.
        if (totalSize == 0L) {
            holder.sizeLabel.setTextColor(ColorCompat.getColor(context, R.color.black_36_transparent));
            if (expanded) {
                holder.toggleSelection();
            }
        } else {
            holder.sizeLabel.setTextColor(ColorCompat.getColor(context, R.color.primary_green));
        }

        // Counts the children at state 0: none gives 1, all gives 0, and anything else keeps 2.
        // For 4 children with 2 at state 0 the view shows 2; an empty list has count 0 and so
        // shows 1.
        int status = 2;
        ThreeStateView threeStateView = holder.threeStateView;
        int count = 0;
        for (JunkItem item : items) {
            if (item.state == 0) {
                count++;
            }
        }
        if (count == 0) {
            status = 1;
        } else if (count == items.size()) {
            status = 0;
        }
        threeStateView.setState(status);

        //checkbox点击事件
        holder.checkboxContainer.setOnClickListener(view -> {
            onSelectClick(this, holder, view);
        });


        //arrow下拉按钮
        holder.arrowImageView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // Both click listeners are set on every bind, replacing those left by whatever item the
        // recycled holder showed before, so clicks always act on this item and this holder.
        holder.itemView.setOnClickListener(view -> {
            onArrowClick(holder, this, view);
        });


        // Matches onArrowClick, so a freshly bound row and a just-clicked row look the same.
        if (expanded) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Checks.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // DetailHolder is an inner class, so each holder is tied to the DetailHeadItem that
        // created it.
        return new DetailHolder(itemView, adapter);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two headers with the same title are still distinct list
        // entries.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Mixes every field using the multiply-by-31 scheme, so the result shifts whenever
        // totalSize, expanded or listener change.
        return ((((((((this.context.hashCode() * 31)
                + this.title.hashCode()) * 31)
                + this.items.hashCode()) * 31)
                + Long.hashCode(this.totalSize)) * 31)
                + Boolean.hashCode(this.expanded)) * 31
                + (this.listener == null ? 0 : this.listener.hashCode());
    }

    /**
     * Caches the header row's child views, each looked up once by id and passed to a null check
     * before its cast.
     */
    public final class DetailHolder extends SelectableViewHolder {

        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowImageView;
        public final View bottomLine;

        public DetailHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);

            Checks.checkNotNull(DetailHeadItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View titleLabel = itemView.findViewById(R.id.title_label);
            Checks.checkNotNullExpression(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleLabel;

            View sizeLabel = itemView.findViewById(R.id.size_label);
            Checks.checkNotNullExpression(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabel;

            View threeStateView = itemView.findViewById(R.id.three_state_view);
            Checks.checkNotNullExpression(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) threeStateView;

            View checkboxContainer = itemView.findViewById(R.id.checkbox_container);
            Checks.checkNotNullExpression(checkboxContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainer;

            View arrowImageView = itemView.findViewById(R.id.arrow_image_view);
            Checks.checkNotNullExpression(arrowImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) arrowImageView;

            View bottomLine = itemView.findViewById(R.id.bottom_line);
            Checks.checkNotNullExpression(bottomLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLine;
        }
    }
}
