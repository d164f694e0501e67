/*
 * Heads one kind of junk in an expandable list, owning the JunkAppItem rows beneath it and
 * deriving its size and tick state from them. addChild links each child back to this item, and
 * refresh sorts the children. The size and check getters sum or combine the children's values on
 * every call, so nothing is cached. While state is 1 the row shows a progress bar in place of its
 * check view, and changes made through the check view are reported to listener via notifyChanged.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Top row of the junk list: one kind of junk (system cache, app junk, leftovers, ads) with its apps below.
public final class JunkTypeItem extends BaseSelectableItem implements ExpandableParent {
    public final Context context;
    public final String title;
    public final int iconRes;
    public final ArrayList<JunkAppItem> children = new ArrayList<>();
    public DataChangeListener listener;
    public boolean selectable = true;
    // 0: idle, 1: scanning, 2: scan finished
    public int state;

    public JunkTypeItem(Context context, String title, int iconRes) {
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Sets the back link before adding so the child can reach this item as soon as it is in the
     * list.
     */
    public final void addChild(JunkAppItem child) {
        child.parent = this;
        children.add(child);
    }

    // Orders the apps by their junk size, largest first.
    public final void refresh() {
        // Long.compare avoids the overflow that subtracting two sizes could cause; the order uses
        // each child's total, not its selected size.
        Collections.sort(children, (first, second) -> Long.compare(second.getTotalSize(), first.getTotalSize()));
    }

    // The size of the junk chosen for cleaning.
    public final long getTotalSize() {
        long size = 0L;
        for (JunkAppItem child : children) {
            size += child.getSelectedSize();
        }
        return size;
    }

    /**
     * Sum of every child's total junk, selected or not; this is the size shown on the row.
     */
    public final long getJunkSize() {
        long size = 0L;
        for (JunkAppItem child : children) {
            size += child.getTotalSize();
        }
        return size;
    }

    // 0: all apps chosen, 1: none, 2: some.
    public final int getCheckState() {
        // any records a child that is not fully unticked; all stays true only while every child is
        // fully ticked.
        boolean any = false;
        boolean all = true;
        for (JunkAppItem child : children) {
            int childState = child.getCheckState();
            if (childState != 1) {
                any = true;
            }
            if (childState != 0) {
                all = false;
            }
        }
        // Example: children in states 0 and 1 give any true and all false, so 2; no children at
        // all give 1.
        if (!any) {
            return 1;
        }
        return all ? 0 : 2;
    }

    public final void notifyChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public List<JunkAppItem> getChildren() {
        return children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_junk_type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new TypeHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        TypeHolder holder = (TypeHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(getJunkSize(), true));
        // While scanning, the check view is hidden, so getCheckState is not consulted until the
        // scan ends.
        if (state == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.threeStateView.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.threeStateView.setVisibility(View.VISIBLE);
            holder.threeStateView.setState(getCheckState());
        }
        // Taps are ignored when the type cannot be selected or has no apps.
        holder.threeStateView.setOnClickListener(view -> {
            if (!selectable || children.isEmpty()) {
                return;
            }
            // If every app is ticked this unticks them all; in any other state, including partial,
            // it ticks them all.
            boolean check = getCheckState() != 0;
            for (JunkAppItem child : children) {
                child.setChecked(check);
            }
            notifyChanged();
        });
        // Tapping the row body expands or collapses it through the holder, but not during a scan
        // or with no apps to show.
        holder.itemView.setOnClickListener(view -> {
            if (state != 1 && !children.isEmpty()) {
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

    public static final class TypeHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ProgressBar progressBar;
        public final ThreeStateView threeStateView;

        public TypeHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.scan_progress_bar);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
