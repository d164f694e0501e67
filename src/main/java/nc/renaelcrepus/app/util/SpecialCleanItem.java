/*
 * Gathers one category of chat files for the special clean list and shows it as one row. Scan
 * results come in through addJunkInfo, which skips duplicate paths, keeps the list sorted largest
 * first and adds to totalSize. While scanning is true, the row shows a spinner and ignores taps.
 * Once the caller clears scanning and the row is bound again, the size and arrow appear, and a tap
 * passes the list to JunkRemover and opens a detail activity chosen by type.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

// A kind of chat files on the special clean list (2 audio, 3 images, 4 received files, 5 emoji); opens its detail screen.
public final class SpecialCleanItem extends BaseSelectableItem<SpecialCleanItem.ItemHolder> {
    public final Context context;
    public final int type;
    public final String title;
    public final String toolbarTitle;
    public final String description;
    /**
     * Unique by path and sorted by size, largest first; only addJunkInfo writes to it here.
     */
    public final List<AppJunkInfo> junkList = new ArrayList<>();
    public long totalSize;
    /**
     * Starts true, and nothing in this class clears it, so the owner must set it false and rebind
     * the row before size, arrow and taps take effect.
     */
    public boolean scanning = true;

    public SpecialCleanItem(Context context, int type, String title, String toolbarTitle, String description) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.toolbarTitle = toolbarTitle;
        this.description = description;
    }

    // Adds a file once, keeping the list ordered by size, largest first.
    public final void addJunkInfo(AppJunkInfo junkInfo) {
        // A linear search by path on every add. TextUtils.equals also treats two null paths as
        // equal, and a skipped duplicate is not counted in totalSize.
        for (AppJunkInfo info : junkList) {
            if (TextUtils.equals(info.path, junkInfo.path)) {
                return;
            }
        }
        int index = 0;
        // Stops at the first entry that is strictly smaller, so equal sizes keep their arrival
        // order: with sizes [900, 500, 500], a new 500 goes to index 3 and a new 600 to index 1.
        while (index < junkList.size() && junkList.get(index).size >= junkInfo.size) {
            index++;
        }
        junkList.add(index, junkInfo);
        // Only grows; nothing here removes files or lowers the total.
        totalSize += junkInfo.size;
    }

    public final void openDetail() {
        // The list is handed to JunkRemover before the activity starts.
        JunkRemover.INSTANCE.setJunks(junkList);
        Intent intent;
        // Types 2 and 4 open the file list with title. Every other type, including 3, 5 and
        // unknown values, opens the image screen with toolbarTitle.
        if (type == 2 || type == 4) {
            intent = new Intent(context, FileDetailActivity.class);
            intent.putExtra(FileDetailActivity.EXTRA_SORT_MODE, type);
            intent.putExtra(FileDetailActivity.EXTRA_TITLE, title);
            intent.putExtra(FileDetailActivity.EXTRA_PATH, description);
        } else {
            intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra(ImageDetailActivity.EXTRA_JUNK_TYPE, type);
            intent.putExtra(ImageDetailActivity.EXTRA_TITLE, toolbarTitle);
            intent.putExtra(ImageDetailActivity.EXTRA_SOURCE2, description);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ItemHolder holder = (ItemHolder) viewHolder;
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(totalSize, true));
        // Grey when nothing was found, green as soon as any byte is counted.
        holder.sizeLabel.setTextColor(ColorCompat.getColor(context, totalSize == 0L ? R.color.black_36_transparent : R.color.primary_green));
        switch (type) {
            case 2:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_audio);
                break;
            case 4:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_file);
                break;
            case 5:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                break;
            // Covers type 3 and any value not listed above.
            default:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
        }
        holder.progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
        holder.sizeLabel.setVisibility(scanning ? View.INVISIBLE : View.VISIBLE);
        holder.rightIconView.setVisibility(scanning ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on each bind. It reads scanning when tapped, not when bound.
        holder.itemView.setOnClickListener(view -> {
            if (!scanning) {
                openDetail();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so two items built with the same values stay distinct in the adapter;
        // hashCode matches it.
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class ItemHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ProgressBar progressBar;
        public final View rightIconView;

        /**
         * Looks up the row's views once, so bindViewHolder does not search the layout on every
         * bind.
         */
        public ItemHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.scan_progress_bar);
            rightIconView = view.findViewById(R.id.right_icon);
        }
    }
}
