/*
 * Shows one file of a special clean detail list and tracks whether the user picked it for
 * deleting. The layout and binding depend on category: file rows get an icon, name, size and date,
 * while picture cells get the file loaded as an image. Tapping either the check view or the whole
 * cell flips state and tells changeListener, so the screen can recount its selection. Items
 * compare by identity.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.List;

// One file in a special clean detail list: a picture cell for images and videos, a row for audio and other files.
public final class JunkItem extends BaseSelectableItem<RecyclerView.ViewHolder> {
    public final Context context;
    // The kind of junk: 2 audio and 4 received files show as rows, the others as pictures.
    public final int category;
    public final AppJunkInfo info;
    // 0: chosen for deleting, 1: not chosen
    public int state = 1;
    public boolean deleted;
    public OnChangeListener changeListener;

    public JunkItem(Context context, int category, AppJunkInfo info) {
        this.context = context;
        this.category = category;
        this.info = info;
    }

    /**
     * True for category 2 or 4; getLayoutRes and bindViewHolder both branch on it, so the chosen
     * layout and the holder's contents always match.
     */
    public final boolean isFileRow() {
        return category == 2 || category == 4;
    }

    @Override
    public int getLayoutRes() {
        return isFileRow() ? R.layout.special_clean_file_item : R.layout.special_clean_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new JunkHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        JunkHolder holder = (JunkHolder) viewHolder;
        File file = new File(info.path);
        if (isFileRow()) {
            // Category 2 gets the audio icon, category 4 the generic file icon.
            holder.iconView.setImageResource(category == 2 ? R.drawable.svg_special_clean_audio : R.drawable.svg_special_clean_file);
            holder.titleLabel.setText(file.getName());
            // Size and last access date share one label, two spaces apart, with the date in the
            // device's date format.
            holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(info.size, true) + "  "
                    + DateFormat.getDateFormat(context).format(info.lastAccessTime));
        } else if (!deleted) {
            Glide.with(context).load(file).into(holder.iconView);
        }
        // Set from the field on every bind so a recycled holder does not keep the previous item's
        // tick.
        holder.threeStateView.setState(state);
        // One listener serves both targets, so the state flips once per tap wherever the user
        // taps; it updates the view itself rather than waiting for a rebind.
        View.OnClickListener toggle = view -> {
            state = state == 0 ? 1 : 0;
            holder.threeStateView.setState(state);
            if (changeListener != null) {
                changeListener.onChanged();
            }
        };
        holder.threeStateView.setOnClickListener(toggle);
        holder.itemView.setOnClickListener(toggle);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class JunkHolder extends SelectableViewHolder {
        public final ImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public JunkHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
