/*
 * Shows one junk file as a list row with its file name, formatted size and a check box, and lets
 * the user tick it. Ticking only flips the checked field and asks the parent JunkFileGroup to
 * recompute its state and notify, so the row is redrawn through that parent rather than by setting
 * the view directly. Items compare by identity, so two items for the same junk entry stay distinct
 * in lists and sets.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.List;

// One junk file (or folder) in the junk list.
public final class JunkFileItem extends BaseSelectableItem<JunkFileItem.FileHolder> {
    public final Context context;
    public final AppJunkInfo junkInfo;
    public JunkFileGroup parent;
    public boolean checked;

    public JunkFileItem(Context context, AppJunkInfo junkInfo) {
        this.context = context;
        this.junkInfo = junkInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_junk_file;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new FileHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FileHolder holder = (FileHolder) viewHolder;
        holder.titleLabel.setText(new File(junkInfo.path).getName());
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(junkInfo.size, true));
        // The check view uses 0 for ticked and 1 for unticked, so checked maps to 0.
        holder.threeStateView.setState(checked ? 0 : 1);
        // The listener closes over this item, not the holder, so a recycled holder rebound to
        // another item gets that item's listener.
        holder.threeStateView.setOnClickListener(view -> {
            checked = !checked;
            // With no parent the flag still flips, but nothing redraws the row until it is bound
            // again.
            if (parent != null) {
                parent.updateState();
                parent.notifyChanged();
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

    public static final class FileHolder extends SelectableViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public FileHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
