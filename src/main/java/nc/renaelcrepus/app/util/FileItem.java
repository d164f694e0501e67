/*
 * Binds one FileEntry to a row: its name, one line with the formatted size and the locale date,
 * and a three-state box that mirrors the inherited selected flag. Tapping the box or the row flips
 * that flag, redraws the box and calls onSelectionChanged with this item, so the owner can recount
 * what is chosen.
 */
package nc.renaelcrepus.app.util;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

// A row of the download cleaner: one downloaded file with its size, date and check box.
public final class FileItem extends PreviewItem<FileEntry> {
    public final FileEntry entry;
    public final ValueTransform<FileItem, Unit> onSelectionChanged;

    public FileItem(FileEntry entry, ValueTransform<FileItem, Unit> onSelectionChanged) {
        super(entry, null, null);
        this.entry = entry;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download_cleaner_file;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new FileHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FileHolder holder = (FileHolder) viewHolder;
        holder.titleLabel.setText(entry.name);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(entry.size, true) + "  "
                + DateFormat.getDateFormat(holder.itemView.getContext()).format(entry.lastModified));
        // State 0 is drawn for a selected row and 1 for an unselected one. The state is set on
        // every bind because holders are reused.
        holder.threeStateView.setState(selected ? 0 : 1);
        // One listener serves both the box and the whole row. It is made afresh on each bind, so a
        // reused holder acts on the item bound last.
        View.OnClickListener toggle = view -> {
            selected = !selected;
            holder.threeStateView.setState(selected ? 0 : 1);
            onSelectionChanged.apply(this);
        };
        holder.threeStateView.setOnClickListener(toggle);
        holder.itemView.setOnClickListener(toggle);
    }

    public static final class FileHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public FileHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
