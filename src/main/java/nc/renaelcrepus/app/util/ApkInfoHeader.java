/*
 * Represents the header row of a collapsible group of APK file items in a RecyclerView list,
 * holding its ApkInfoChild items and a running total of their sizes. addChild and removeChild keep
 * totalSize and each child's lastChild flag in step with the list, and wire each child to forward
 * its change events through this header's changeListener. onBindViewHolder fills a
 * HeaderViewHolder from that state and installs click handlers; the checkbox handler selects or
 * clears every child at once and then notifies the listener. The tri-state checkbox is derived
 * from the children's selected flags each time rather than stored.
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

public final class ApkInfoHeader extends BaseSelectableItem implements ExpandableParent {
    /**
     * Kept in insertion order; duplicates are allowed, and each add counts the child's size again.
     */
    public final List<ApkInfoChild> children;
    /**
     * Drives the arrow icon: up when true, down when false.
     */
    public boolean expanded;
    public boolean hidden;
    /** The group of the APK files whose app is installed. */
    public boolean installed;
    public final Context context;
    /**
     * Notified after a checkbox click changes the children, and whenever any added child fires its
     * own listener; may be null.
     */
    public ChangeListener changeListener;
    /**
     * Sum of size over the children added and not since removed; maintained step by step by
     * addChild and removeChild, never recomputed from the list.
     */
    public long totalSize;
    public final String title;

    public ApkInfoHeader(Context context, String title) {
        super();
        Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    /**
     * Clears lastChild on every child and then sets it on the final one, so after any add or
     * remove exactly one child is flagged when the list is non-empty and none when it is empty.
     */
    public final void updateLastChild() {
        Iterator<ApkInfoChild> iterator = this.children.iterator();
        ApkInfoChild last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
            last.lastChild = false;
        }

        if (last != null) {
            last.lastChild = true;
        }
    }

    /**
     * Equality is identity; two headers with the same title and children are still different
     * objects.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Mixes context, title, children, totalSize and listener with a multiplier of 31 at each step;
     * a null listener contributes 0.
     */
    @Override
    public int hashCode() {
        int result = this.context.hashCode() * 31;
        result = Strings.hashCombine(this.title, result, 31);
        result = (this.children.hashCode() + result) * 31;
        result = (Long.hashCode(this.totalSize) + result) * 31;
        return result + (this.changeListener == null ? 0 : this.changeListener.hashCode());
    }

    public final void addChild(ApkInfoChild child) {
        Checks.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(child);
        this.updateLastChild();
        // The forwarder reads the header's listener when the event fires, not when the child is
        // added, so a listener set on the header later still receives child events. Any listener
        // the child already had is replaced.
        child.changeListener = new ChangeListener() {
            @Override
            public void onChanged() {
                ChangeListener listener = ApkInfoHeader.this.changeListener;
                if (listener != null) {
                    listener.onChanged();
                }

            }
        };
        // For example, adding children of 100 and 250 bytes to an empty header gives totalSize
        // 350.
        this.totalSize += child.size;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderViewHolder handler = (HeaderViewHolder) holder;
        Checks.checkNotNull(handler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hiding only collapses the top spacer; the title, size and controls stay visible.
        handler.topSpaceView.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        handler.titleView.setText(this.title);
        handler.sizeView.setText(FileSizeFormatter.INSTANCE.formatSize(this.totalSize, true));
        handler.threeStateView.setState(this.getCheckState());
        // Handlers are reinstalled on every bind, so they refer to this header even when the
        // holder was recycled from another row.
        handler.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(this, handler, view));
        handler.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        handler.itemView.setOnClickListener(view -> onArrowClicked(handler, this, view));
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    // 0: all children selected, 1: none selected, 2: some selected.
    public final int getCheckState() {
        // Counts the selected children in one pass and maps the count to a state.
        int selectedCount = 0;
        Iterator<ApkInfoChild> iterator = this.children.iterator();

        while (iterator.hasNext()) {
            ApkInfoChild child = iterator.next();
            if (child.selected) {
                ++selectedCount;
            }
        }

        // With three children: none selected gives 1, all three gives 0, one or two gives 2. An
        // empty list has count 0, so it reports 1.
        return selectedCount == 0 ? 1 : (selectedCount == children.size() ? 0 : 2);
    }

    public final void removeChild(ApkInfoChild child) {
        Checks.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The size is subtracted only when the list reports a removal, so removing a child that is
        // not present leaves totalSize unchanged.
        if (this.children.remove(child)) {
            this.totalSize -= child.size;
        }

        // Runs even when nothing was removed; it only recomputes the flags.
        this.updateLastChild();
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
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
    public List<ApkInfoChild> getChildren() {
        return this.children;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_apk_info_head;
    }

    public static final void onArrowClicked(HeaderViewHolder holder, ApkInfoHeader header, View view) {
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow is redrawn from header.expanded after the holder's toggleSelection runs, so it
        // shows whatever expanded value that call leaves.
        holder.toggleSelection();
        holder.arrowView.setImageResource(header.expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
    }

    public static final void onCheckboxClicked(ApkInfoHeader header, HeaderViewHolder holder, View view) {
        Checks.checkNotNull(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty group ignores the click and sends no notification.
        if (!header.children.isEmpty()) {
            // Reads the state the view showed when bound: if every child was selected (0) all are
            // cleared, otherwise (none or some) all are selected.
            boolean selected = holder.threeStateView.getState() != 0;
            Iterator<ApkInfoChild> iterator = header.children.iterator();

            while (iterator.hasNext()) {
                // Children's own listeners are not fired here; the single header notification
                // below stands for the whole change.
                iterator.next().selected = selected;
            }

            ChangeListener listener = header.changeListener;
            if (listener != null) {
                listener.onChanged();
            }
        }

    }

    /**
     * Inner class, so each holder is tied to the ApkInfoHeader that created it in
     * onCreateViewHolder.
     */
    public final class HeaderViewHolder extends SelectableViewHolder {
        public final View topSpaceView;
        public final TextView titleView;
        public final TextView sizeView;
        public final AppCompatImageView arrowView;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        /**
         * Each child view is looked up by id and checked before being cast, so a layout missing
         * any of the six ids fails here rather than at bind time.
         */
        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.top_space_view);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.topSpaceView = found;
            found = view.findViewById(R.id.title_label);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) found;
            found = view.findViewById(R.id.size_label);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) found;
            found = view.findViewById(R.id.arrow_image_view);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) found;
            found = view.findViewById(R.id.three_state_view);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) found;
            found = view.findViewById(R.id.checkbox_container);
            Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) found;
        }
    }

}
