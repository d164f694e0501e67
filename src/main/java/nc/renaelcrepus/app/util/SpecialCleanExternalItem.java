/*
 * Represents one row in a RecyclerView list: a group of junk files of a given type, with a total
 * size and up to four preview thumbnails. addJunkInfo fills junkList, kept in size order, and adds
 * to totalSize, which bindViewHolder shows. bindViewHolder also shows an icon chosen by type, a
 * progress bar while scanning is set, and preview images that Glide loads one after another
 * through loadPreviewImage and the handler. A click hands junkList to JunkRemover and starts
 * ImageDetailActivity with this item's type, title and description. Once release() sets released,
 * no further previews or placeholder are bound.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oh.app.R;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanExternalItem
        extends BaseSelectableItem<RecyclerView.ViewHolder>
        implements Releasable {
    /**
     * Used for Glide requests, color and string lookups, and for starting the detail activity.
     */
    public final Context context;
    /**
     * Selects the row icon in bindViewHolder and which title extra openImageDetail sends; 6 and 7
     * share one path in both places.
     */
    public final int type;
    public final String title;
    public final String toolbarTitle;
    public final String description;
    public final List<AppJunkInfo> junkList;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the item, so each
     * follow-up preview load runs there rather than inside the Glide callback.
     */
    public final Handler handler = new Handler();
    public boolean released;
    /**
     * Stays null until set from outside; for types 6 and 7, bindViewHolder posts a background load
     * while it is null.
     */
    public Drawable placeholder;
    /**
     * Sum of the sizes of accepted entries; a path that is already in the list adds nothing.
     */
    public long totalSize;
    /**
     * True from construction; while true the row shows a progress bar in place of the size.
     */
    public boolean scanning = true;

    @Override
    public void release() {
        released = true;
    }

    /**
     * TextUtils.equals also treats two null paths as equal, so only one entry with a null path can
     * be kept.
     */
    public final void addJunkInfo(AppJunkInfo junkInfo) {
        Preconditions.checkNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (AppJunkInfo info : junkList) {
            if (TextUtils.equals(info.path, junkInfo.path)) {
                return;
            }
        }

        // keep the list ordered by size, largest first
        var junkLength = junkList.size();
        var added = false;
        var index = 0;
        // Example with sizes [50, 30, 10] and a new entry of 30: 50 and 30 are not smaller, 10 is,
        // so the entry goes to position 2, giving [50, 30, 30, 10]; equal sizes land after the
        // existing ones.
        while (index < junkLength) {
            var listJunkInfo = junkList.get(index);
            index++;
            if (junkInfo.size > listJunkInfo.size) {
                // index has already moved past the compared entry, so index - 1 is that entry's
                // position and the new one goes in front of it.
                junkList.add(index - 1, junkInfo);
                added = true;
                break;
            }
        }

        // Reached when the list is empty or no entry is smaller, so the new entry goes at the end.
        if (!added) {
            junkList.add(junkInfo);
        }

        totalSize += junkInfo.size;
    }

    /**
     * Loads file index of junkList into imageView. The chain stops when the item is released, when
     * no slot is left (imageView is null after the fourth), or when the files run out.
     */
    public final void loadPreviewImage(final int index, final AppCompatImageView imageView, final ExternalItemHolder holder) {

        if (released) {
            return;
        }
        if (imageView == null || index >= junkList.size()) {
            return;

        }
        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(junkList.get(index).path);

        // a loaded preview moves on to the next slot, a failed one retries the same slot with the next file
        RequestListener<Drawable> newRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                Preconditions.checkNotNullParameter(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Example: files A, B, C with A unreadable: slot 1 tries A, fails, then shows B; C
                // then goes to slot 2.
                handler.post(() -> loadPreviewImage(index + 1, imageView, holder));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Preconditions.checkNotNullParameter(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Slots advance 1 to 2 to 3 to 4 and then null, which ends the chain at the null
                // check.
                handler.post(() -> loadPreviewImage(index + 1,
                        imageView == holder.previewImage1 ? holder.previewImage2
                                : imageView == holder.previewImage2 ? holder.previewImage3
                                : imageView == holder.previewImage3 ? holder.previewImage4
                                : null,
                        holder));
                // Returning false lets Glide go on to set the resource or error on the target as
                // usual.
                return false;
            }
        };

        imageRequest.listener(newRequestListener).centerCrop().into(imageView);
    }

    /**
     * Sets the row icon to the item's current placeholder, skipped once the item is released.
     */
    public static final void bindPlaceholder(SpecialCleanExternalItem item, ExternalItemHolder holder) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!item.released) {
            holder.iconView.setImageDrawable(item.placeholder);
        }

    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ExternalItemHolder holder = (ExternalItemHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText(title);
        // totalSize is rendered through the shared formatter; a zero total gets a different text
        // color resource than a non-zero one.
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatSize(totalSize, true));
        holder.sizeView.setTextColor(ContextCompat.getColor(context, totalSize == 0L ? R.color.black_36_transparent : R.color.primary_green));

        // Local copy of this item's type, read once for the switch.
        int type = SpecialCleanExternalItem.this.type;

        switch(type) {
            case 1:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_video);
                break;
            case 6:
            case 7:
                // Posts at most one load per bind while the placeholder is missing; the line after
                // still sets the current, possibly null, drawable, so the icon stays empty until
                // the load result is bound.
                if (placeholder == null) {
                    BackgroundExecutor.INSTANCE.post(new PlaceholderLoader(SpecialCleanExternalItem.this, holder));
                }

                holder.iconView.setImageDrawable(placeholder);
                break;
            default:
                holder.iconView.setImageResource(R.drawable.svg_special_clean_picture);

        }

        // INVISIBLE keeps the size label and right icon in the layout, so the row does not change
        // shape when scanning ends.
        if (scanning) {
            holder.progressBar.setVisibility(View.VISIBLE);

            holder.sizeView.setVisibility(View.INVISIBLE);
            holder.rightIconView.setVisibility(View.INVISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);

            holder.sizeView.setVisibility(View.VISIBLE);
            holder.rightIconView.setVisibility(View.VISIBLE);
        }

        // Each bind installs a new listener tied to this item, replacing any left on a recycled
        // view.
        holder.itemView.setOnClickListener(view -> openImageDetail(this, view));

        // With no files, the preview strip is hidden and the divider line shows in its place.
        if (junkList.isEmpty()) {
            holder.previewContainer.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.previewContainer.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            // a recycled row's previews are emptied; each image that loads fills the next slot
            Glide.with(context).clear(holder.previewImage2);
            Glide.with(context).clear(holder.previewImage3);
            Glide.with(context).clear(holder.previewImage4);
            // The chain always starts with file 0 in the first slot; later slots fill only as
            // earlier loads succeed.
            loadPreviewImage(0, holder.previewImage1, holder);
        }

    }

    /**
     * Hands junkList to JunkRemover before building the Intent, then passes type, a title and the
     * description as extras.
     */
    public static final void openImageDetail(SpecialCleanExternalItem item, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkRemover.INSTANCE.setJunks(item.junkList);
        Intent intent = new Intent(item.context, ImageDetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.type);
        int type = item.type;
        String titleKey;
        String titleValue;
        // Types 6 and 7 send the title formatted into a string resource under one key; every other
        // type sends toolbarTitle under a different key.
        if (type != 6 && type != 7) {
            titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            titleValue = item.toolbarTitle;
        } else {
            titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            titleValue = item.context.getString(R.string.special_clean_detail_toolbar_title_short_video, item.title);
        }
        intent.putExtra(titleKey, titleValue);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.description);
        intent.addFlags(603979776);
        if (!(item.context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        item.context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ExternalItemHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_external_item;
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Mixes context, type, title, totalSize, junkList and handler, so the value changes whenever
     * addJunkInfo changes the list or the total.
     */
    @Override
    public int hashCode() {
        int result = this.context.hashCode();
        result = 31 * result + this.type;
        result = Hashing.combine(this.title, 31 * result, 31);
        result = 31 * (result + Long.hashCode(this.totalSize));
        result = 31 * (result + this.junkList.hashCode());
        result = result + this.handler.hashCode();
        return result;
    }

    /**
     * All four references must be non-null; each new item starts with an empty list, a total of 0,
     * scanning set and released clear.
     */
    public SpecialCleanExternalItem(Context context, int type, String title, String toolbarTitle, String description) {
        super();

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(toolbarTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.type = type;
        this.title = title;
        this.toolbarTitle = toolbarTitle;
        this.description = description;
        this.junkList = new ArrayList<>();
    }

    /**
     * Holds the row's views, looked up by id once when the holder is created; each lookup passes a
     * not-null check before it is cast.
     */
    public final class ExternalItemHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ProgressBar progressBar;
        public final View rightIconView;
        public final View bottomLine;
        public final ViewGroup previewContainer;
        public final AppCompatImageView previewImage1;
        public final AppCompatImageView previewImage2;
        public final AppCompatImageView previewImage3;
        public final AppCompatImageView previewImage4;

        public ExternalItemHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View child = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) child;
            child = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) child;
            child = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) child;
            child = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) child;
            child = view.findViewById(R.id.right_icon);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightIconView = child;
            child = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = child;
            child = view.findViewById(R.id.image_view_container);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewContainer = (ViewGroup) child;
            child = view.findViewById(R.id.preview_image_view_1);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage1 = (AppCompatImageView) child;
            child = view.findViewById(R.id.preview_image_view_2);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage2 = (AppCompatImageView) child;
            child = view.findViewById(R.id.preview_image_view_3);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage3 = (AppCompatImageView) child;
            child = view.findViewById(R.id.preview_image_view_4);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage4 = (AppCompatImageView) child;
        }
    }
}
