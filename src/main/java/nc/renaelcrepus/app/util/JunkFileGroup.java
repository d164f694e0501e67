/*
 * Represents a middle node of the junk tree that holds one app's JunkFileItems. state summarises
 * its files' checked flags. setChecked keeps the two in step, but after single files change,
 * updateState must be called to recompute it. Sizes sum each file's junkInfo.size. Changes are
 * reported upward through the parent app to its type item.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

// A named group of one app's junk files in the junk list.
public final class JunkFileGroup extends BaseSelectableItem implements ExpandableParent {
    public final Context context;
    public final String title;
    public final ArrayList<JunkFileItem> files = new ArrayList<>();
    public JunkAppItem parent;
    // 0: all files chosen, 1: none, 2: some
    public int state = 1;

    public JunkFileGroup(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * A new item is checked only when the group is at 0. Because a group at 2 already has a
     * checked file and the new one arrives unchecked, state stays correct without recomputing.
     */
    public final void addChild(JunkFileItem item) {
        item.parent = this;
        item.checked = state == 0;
        files.add(item);
    }

    public final void setChecked(boolean checked) {
        state = checked ? 0 : 1;
        for (JunkFileItem item : files) {
            item.checked = checked;
        }
    }

    /**
     * For example, 3 files with 2 checked gives 2. An empty group has a count of 0 and reports 1,
     * meaning none.
     */
    public final void updateState() {
        int count = 0;
        for (JunkFileItem item : files) {
            if (item.checked) {
                count++;
            }
        }
        state = count == 0 ? 1 : count == files.size() ? 0 : 2;
    }

    public final long getTotalSize() {
        long size = 0L;
        for (JunkFileItem item : files) {
            size += item.junkInfo.size;
        }
        return size;
    }

    /**
     * Unlike JunkAppItem, a group has no own junk; only checked files count.
     */
    public final long getSelectedSize() {
        long size = 0L;
        for (JunkFileItem item : files) {
            if (item.checked) {
                size += item.junkInfo.size;
            }
        }
        return size;
    }

    /**
     * Does nothing when either the app link or its type-item link is null.
     */
    public final void notifyChanged() {
        if (parent != null && parent.parent != null) {
            parent.parent.notifyChanged();
        }
    }

    @Override
    public int getChildCount() {
        return files.size();
    }

    @Override
    public List<JunkFileItem> getChildren() {
        return files;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_junk_file_group;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new GroupHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        GroupHolder holder = (GroupHolder) viewHolder;
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        holder.threeStateView.setState(state);
        // The click is ignored while the type item is not selectable. State 0 unchecks all files,
        // and states 1 and 2 check them all.
        holder.threeStateView.setOnClickListener(view -> {
            if (parent != null && parent.parent != null && !parent.parent.selectable) {
                return;
            }
            setChecked(state != 0);
            notifyChanged();
        });
        // A group with no files ignores row clicks.
        holder.itemView.setOnClickListener(view -> {
            if (!files.isEmpty()) {
                holder.toggleSelection();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class GroupHolder extends SelectableViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public GroupHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
