/*
 * Represents one row of a space-clean home list and binds it to a RecyclerView row showing an
 * icon, a title, a formatted size and a description. Callers build the item with a context, title,
 * icon resource and description, then feed it file-type entries through addFileType, which
 * deduplicates them by type name and adds up totalSize; resetFiles empties both. On bind, the
 * scanning flag chooses between the preview container and a progress bar. Clicking a row with at
 * least one file type starts SpaceDetailActivity for the first entry's type.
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
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpaceHomeTextItem  extends BaseSelectableItem {
    /**
     * While true, each bind hides the preview container and shows the progress bar; the flag is
     * read only at bind time, so the row must be bound again to reflect a change.
     */
    public boolean scanning;
    @Override
    public int getLayoutId() {
        return R.layout.space_clean_home_text_item;
    }
    @Override
    public  void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        Preconditions.checkNotNull(viewHolder2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder2.iconView.setImageResource(this.iconRes);
        viewHolder2.titleLabel.setText(this.title);
        viewHolder2.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(this.totalSize, true));
        viewHolder2.descLabel.setText(this.description);
        // Only a total of exactly zero gets the muted color; any other value, including a negative
        // one, gets the positive color.
        if (this.totalSize == 0) {
            viewHolder2.sizeLabel.setTextColor(ColorCompat.getColor(this.context, R.color.black_36_transparent));
        } else {
            viewHolder2.sizeLabel.setTextColor(ColorCompat.getColor(this.context, R.color.space_size_label_positive));
        }

        // The listener is set on every bind so that a recycled row opens the item it now shows.
        viewHolder2.itemView.setOnClickListener(view -> openDetail(SpaceHomeTextItem.this, view));

        if (this.scanning) {
            // INVISIBLE keeps the container's layout space while the progress bar is shown.
            viewHolder2.previewContainer.setVisibility(View.INVISIBLE);
            viewHolder2.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.previewContainer.setVisibility(View.VISIBLE);
            viewHolder2.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while fileTypes is empty, and passes only the first entry's type, so the order
     * of addFileType calls decides which type the detail screen receives.
     */
    public static final void openDetail(SpaceHomeTextItem spaceHomeTextItem, View view) {
        Preconditions.checkNotNull(spaceHomeTextItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!spaceHomeTextItem.fileTypes.isEmpty()) {
            Intent intent = new Intent(spaceHomeTextItem.context, SpaceDetailActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), spaceHomeTextItem.fileTypes.get(0).type);
            intent.addFlags(603979776);
            // A non-activity context needs a new task to start an activity
            if (!(spaceHomeTextItem.context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            spaceHomeTextItem.context.startActivity(intent);
        }
    }
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final TextView descLabel;
        public final View previewContainer;
        public final ProgressBar progressBar;

        /**
         * Looks up all six child views once; each result is checked for null, so a layout missing
         * one of the ids fails when the holder is created instead of at bind.
         */
        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descLabel = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.preview_image_container);
            Preconditions.checkNotNullValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewContainer = findViewById5;
            View findViewById6 = view.findViewById(R.id.progress_bar);
            Preconditions.checkNotNullValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) findViewById6;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two items with the same fields still count as different.
        return this == obj;
    }

    public final Context context;
    public final String title;
    public final int iconRes;
    public final String description;
    public final List<FileTypeInfo> fileTypes;
    /**
     * Starts with an empty fileTypes list and a totalSize of 0; file types are added later through
     * addFileType.
     */
    public SpaceHomeTextItem(Context context, String str, int i, String str2) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = str;
        this.iconRes = i;
        this.description = str2;
        this.fileTypes = new ArrayList();
    }
    @Override
    public int hashCode() {
        // Mixes totalSize, title, the context's hash and the fileTypes list, so the value changes
        // after addFileType or resetFiles.
        return (Long.hashCode(this.totalSize) + Hashing.combine(this.title, this.context.hashCode() * 31, 31)) * 31 + this.fileTypes.hashCode();
    }

    public long totalSize;
    /**
     * Skips an entry whose typeName matches one already held (TextUtils.equals treats two null
     * names as equal). For example, adding type "a" with fileCount 3 and then "a" again with
     * fileCount 5 leaves totalSize at 3.
     */
    public final void addFileType(FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (FileTypeInfo fileTypeInfo2 : this.fileTypes) {
            if (TextUtils.equals(fileTypeInfo2.typeName, fileTypeInfo.typeName)) {
                return;
            }
        }
        this.fileTypes.add(fileTypeInfo);
        this.totalSize += fileTypeInfo.fileCount;
    }
    /**
     * Clears the list and the total together, which keeps totalSize matched to fileTypes;
     * openDetail does nothing until a type is added again.
     */
    public final void resetFiles() {
        this.fileTypes.clear();
        this.totalSize = 0L;
    }
}
