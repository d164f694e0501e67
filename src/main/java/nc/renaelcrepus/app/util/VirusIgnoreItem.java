/*
 * A RecyclerView row for one ignored entry, identified by key, that shows an icon and a title next
 * to a remove button. Binding resets the row's slide offset and fills in the icon and title, and
 * it posts a LoadIconTask to BackgroundExecutor when no icon is set yet. bindViewHolder refills a
 * holder's icon and title unless the item is flagged removed. Pressing remove slides the container
 * left by its own width over 100 ms, and notifyRemove passes the item and its key to the onRemove
 * callback once that animation ends.
 */
package nc.renaelcrepus.app.util;

import android.view.animation.PathInterpolator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class VirusIgnoreItem extends BaseListItem {

    public final Context context;
    public final String key;
    public final BiCallback<VirusIgnoreItem, String, Unit> onRemove;
    /**
     * Not set anywhere in this class; while it is true, bindViewHolder leaves the holder
     * untouched.
     */
    public boolean removed;
    /**
     * icon and title start as null, and a null icon makes onBindViewHolder schedule a
     * LoadIconTask.
     */
    public Drawable icon;
    public String title;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the item, so
     * construction must happen on a thread that has one.
     */
    public final Handler handler;

    public VirusIgnoreItem(Context context, String key, BiCallback<? super VirusIgnoreItem, ? super String, Unit> onRemove) {
        super();
        Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(onRemove, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = key;
        // The unchecked cast narrows the wildcard callback type; invoke is only called with this
        // item and its String key, and the wider bounds accept both.
        this.onRemove = (BiCallback<VirusIgnoreItem, String, Unit>) onRemove;
        this.handler = new Handler();
    }

    /** Slides the row out to the left, then reports the removal. */
    public static final void onRemoveClick(IgnoreViewHolder holder, VirusIgnoreItem item, View view) {
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animation = ViewAnimatorFactory.create(holder.container);
        // Targeting minus the width moves the container fully past its left edge; onBindViewHolder
        // sets the translation back to 0 so a recycled row shows again.
        animation.translationX(-(float) holder.container.getWidth());
        animation.setDuration(100L);
        animation.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        animation.withEndAction(() -> notifyRemove(item));
        animation.start();
    }

    public static final void bindViewHolder(VirusIgnoreItem item, IgnoreViewHolder holder) {
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!item.removed) {
            holder.iconView.setImageDrawable(item.icon);
            holder.titleView.setText(item.title);
        }

    }

    public static final void notifyRemove(VirusIgnoreItem item) {
        Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.onRemove.invoke(item, item.key);
    }

    @Override
    public boolean equals(Object other) {
        boolean same;
        // Equality is by identity alone, while hashCode mixes in icon and title; an item should
        // therefore not change those while it is stored in a hash-based collection.
        if (this == other) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public int hashCode() {
        // Hash chain: take the context hash times 31, fold in the key with Hashing.combine, add
        // the icon hash (0 if null) and multiply by 31, then add the title hash (0 if null).
        int contextHash = this.context.hashCode();
        int result = contextHash * 31;
        int withKey = Hashing.combine(this.key, result, 31);
        Drawable drawable = this.icon;
        int iconHash;
        if (drawable == null) {
            iconHash = 0;
        } else {
            iconHash = drawable.hashCode();
        }

        int withIcon = (withKey + iconHash) * 31;
        String currentTitle = this.title;
        int titleHash;
        if (currentTitle != null) {
            titleHash = currentTitle.hashCode();
        } else {
            titleHash = 0;
        }

        return withIcon + titleHash;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_virus_ignore;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        Checks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IgnoreViewHolder holder = (IgnoreViewHolder) viewHolder;
        // Only a missing icon starts a background load, and this first bind may still set a null
        // icon and title below.
        if (this.icon == null) {
            BackgroundExecutor executor = BackgroundExecutor.INSTANCE;
            BackgroundExecutor.post(new LoadIconTask(this, holder));
        }

        // A recycled holder may still carry the offset of an earlier remove animation, so the
        // translation is reset here.
        holder.container.setTranslationX(0.0F);
        holder.iconView.setImageDrawable(this.icon);
        holder.titleView.setText(this.title);
        // The new listener captures this holder and item and replaces any listener set by an
        // earlier bind of the same view.
        holder.removeButton.setOnClickListener(view -> onRemoveClick(holder, this, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new IgnoreViewHolder(view, adapter);
    }

    /**
     * Looks up the title, icon, remove button and container views once, when the holder is
     * created, and passes each findViewById result to Checks.checkFound before casting it.
     */
    public static final class IgnoreViewHolder extends SelectableViewHolder {
        public final ImageView iconView;
        public final ConstraintLayout container;
        public final TextView titleView;
        public final Button removeButton;

        public IgnoreViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleFound = view.findViewById(R.id.title_text_view);
            Checks.checkFound(titleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleFound;
            View iconFound = view.findViewById(R.id.icon_image_view);
            Checks.checkFound(iconFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) iconFound;
            View removeFound = view.findViewById(R.id.remove_button);
            Checks.checkFound(removeFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.removeButton = (Button) removeFound;
            View containerFound = view.findViewById(R.id.item_container);
            Checks.checkFound(containerFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.container = (ConstraintLayout) containerFound;
        }
    }
}
