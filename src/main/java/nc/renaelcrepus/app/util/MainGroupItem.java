/*
 * Holds the top row of the special clean list as the parent of AppGroupItem groups, and derives
 * its size and check state from those children on every bind. While scanning is true the row shows
 * a progress bar in place of its three-state check view. Tapping the check view selects or clears
 * every child at once and then tells the OnChangeListener. The children list is mutable and
 * shared, since getChildren hands out the same list the sums read.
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
import java.util.List;

// The safe-to-clean item at the top of the special clean list, with one group per kind of junk below it.
public final class MainGroupItem extends BaseSelectableItem implements ExpandableParent {
    public final Context context;
    public final String subtitle;
    public final ArrayList<AppGroupItem> children = new ArrayList<>();
    public OnChangeListener listener;
    /**
     * Starts true, so the first bind shows the progress bar and hides the check view until this
     * flag is cleared.
     */
    public boolean scanning = true;

    public MainGroupItem(Context context, String subtitle) {
        this.context = context;
        this.subtitle = subtitle;
        // Starts expanded, so the first bind draws the up arrow.
        this.expanded = true;
    }

    /**
     * Clears only the child's own flag; this item's scanning flag is left unchanged.
     */
    public static final void finishChildScan(AppGroupItem child) {
        child.scanning = false;
    }

    public final void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sums every child whatever its selection, so an empty list gives 0.
     */
    public final long getTotalSize() {
        long size = 0L;
        for (AppGroupItem child : children) {
            size += child.totalSize;
        }
        return size;
    }

    /**
     * Counts only selected groups: with children of 10 and 30 bytes where only the second is
     * selected, the result is 30.
     */
    public final long getSelectedSize() {
        long size = 0L;
        for (AppGroupItem child : children) {
            if (child.selected) {
                size += child.totalSize;
            }
        }
        return size;
    }

    // 0: every group chosen, 1: none, 2: some.
    public final int getCheckState() {
        int count = 0;
        for (AppGroupItem child : children) {
            if (child.selected) {
                count++;
            }
        }
        // With 3 children, 3 selected gives 0, none gives 1 and 1 gives 2; an empty list has count
        // 0 and so reads as none (1).
        return count == 0 ? 1 : count == children.size() ? 0 : 2;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public List<AppGroupItem> getChildren() {
        return children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_main_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new MainHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        MainHolder holder = (MainHolder) viewHolder;
        holder.subtitleLabel.setText(subtitle);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        holder.progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
        holder.threeStateView.setVisibility(scanning ? View.GONE : View.VISIBLE);
        holder.threeStateView.setState(getCheckState());
        // If every group is chosen (state 0) a tap clears them all; from none or some it selects
        // them all, and a tap with no children does nothing.
        holder.threeStateView.setOnClickListener(view -> {
            if (children.isEmpty()) {
                return;
            }
            boolean select = getCheckState() != 0;
            for (AppGroupItem child : children) {
                child.selected = select;
            }
            // The check view itself is not reset here; only the listener, if set, is told of the
            // change.
            if (listener != null) {
                listener.onChanged();
            }
        });
        holder.arrowImageView.setImageResource(expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // A tap anywhere on the row goes to the holder's toggleSelection.
        holder.itemView.setOnClickListener(view -> holder.toggleSelection());
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two items with the same subtitle stay distinct; hashCode
        // below matches it.
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /**
     * Looks up each child view once by id when the holder is made, so binds only set values.
     */
    public static final class MainHolder extends SelectableViewHolder {
        public final TextView subtitleLabel;
        public final TextView sizeLabel;
        public final ProgressBar progressBar;
        public final ThreeStateView threeStateView;
        public final AppCompatImageView arrowImageView;

        public MainHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            subtitleLabel = view.findViewById(R.id.subtitle_label);
            sizeLabel = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.scan_progress_bar);
            threeStateView = view.findViewById(R.id.three_state_view);
            arrowImageView = view.findViewById(R.id.arrow_image_view);
        }
    }
}
