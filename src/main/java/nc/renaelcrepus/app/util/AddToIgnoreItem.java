/*
 * Builds one row of the ignore-list picker. The label comes from AppInfoCache at construction, and
 * the package name stands in when no label is found. The icon is fetched on a background thread
 * the first time the row binds. The loaded drawable is posted back through a main-thread handler,
 * cached in icon, and set on the holder only if that holder still shows this item.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

// An installed app offered for the phone boost ignore list; tapping the row checks it.
// Its icon is loaded off the main thread; once the screen is destroyed the loaded icon is dropped.
public final class AddToIgnoreItem extends BaseSelectableItem<RecyclerView.ViewHolder> {
    public final String packageName;
    public final String label;
    /**
     * Shown as ThreeStateView state 0 when checked and 1 when not.
     */
    public boolean isSelected;
    /**
     * Read inside the posted callback; once it is true, an icon that arrives late is dropped
     * instead of being stored or shown.
     */
    public volatile boolean isDestroyed;
    public Drawable icon;
    /**
     * Prevents a second loader thread when the row binds again before the first load has finished.
     */
    private boolean iconRequested;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AddToIgnoreItem(Context context, String packageName) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
        String appLabel = AppInfoCache.instance.getAppLabel(packageName);
        this.label = appLabel != null ? appLabel : packageName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_to_ignore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(label);
        viewHolder.iconView.setImageDrawable(icon);
        viewHolder.checkView.setState(isSelected ? 0 : 1);
        // The listener is set again on every bind, so the holder always toggles the item that is
        // currently bound to it.
        viewHolder.itemView.setOnClickListener(v -> {
            isSelected = !isSelected;
            viewHolder.checkView.setState(isSelected ? 0 : 1);
        });
        // Both checks are needed, because icon stays null while a load is still in flight.
        if (icon == null && !iconRequested) {
            iconRequested = true;
            new Thread(() -> {
                Drawable loaded = AppInfoCache.instance.getIcon(packageName);
                handler.post(() -> {
                    if (isDestroyed) {
                        return;
                    }
                    icon = loaded;
                    // Holders are recycled, so by the time the icon arrives this holder may show
                    // another row. The position and identity check keeps the icon off the wrong
                    // row, and the cached icon is still used on the next bind.
                    int shown = holder.getAdapterPosition();
                    if (shown != RecyclerView.NO_POSITION && adapter.getItem(shown) == this) {
                        viewHolder.iconView.setImageDrawable(loaded);
                    }
                });
            }).start();
        }
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final ThreeStateView checkView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            checkView = view.findViewById(R.id.three_state_view);
        }
    }
}
