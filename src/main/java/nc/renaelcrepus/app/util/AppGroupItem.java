/*
 * A list row for one group of an app's junk. Binding shows the group's name and its formatted
 * total size. While scanning, a progress bar takes the place of the check box. Tapping the check
 * box flips selected, redraws it and then calls the OnChangeListener if one is set. The owner sets
 * totalSize, scanning and listener on the fields directly, and only a rebind shows the new values.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

// One kind of safe-to-clean junk of a chat app (cache, temporary files...) under the safe-to-clean item.
public final class AppGroupItem extends BaseSelectableItem<AppGroupItem.GroupHolder> {
    public final Context context;
    public final String name;
    public final ArrayList<AppJunkInfo> junkList = new ArrayList<>();
    /**
     * Formatted with FileSizeFormatter at each bind, so a change shows only after the row is bound
     * again.
     */
    public long totalSize;
    public boolean selected;
    /**
     * Starts true, so a new row shows the progress bar and hides the check box until the owner
     * clears the flag and rebinds.
     */
    public boolean scanning = true;
    public OnChangeListener listener;

    public AppGroupItem(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_group_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new GroupHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        GroupHolder holder = (GroupHolder) viewHolder;
        holder.titleLabel.setText(name);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(totalSize, true));
        holder.progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
        holder.threeStateView.setVisibility(scanning ? View.GONE : View.VISIBLE);
        // State 0 is drawn for a selected group and 1 otherwise; the click handler below keeps the
        // same mapping.
        holder.threeStateView.setState(selected ? 0 : 1);
        // Set anew on every bind and capturing this holder, so a recycled holder toggles the item
        // it was last bound to.
        holder.threeStateView.setOnClickListener(view -> {
            selected = !selected;
            holder.threeStateView.setState(selected ? 0 : 1);
            if (listener != null) {
                listener.onChanged();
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
        public final ProgressBar progressBar;
        public final ThreeStateView threeStateView;

        public GroupHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.scan_progress_bar);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
