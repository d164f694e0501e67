/*
 * Binds one blocked notification to a list row and keeps the row's checked state in the item
 * itself rather than in the view. The adapter builds a ViewHolder from the row layout, which looks
 * up the five child views once. onBindViewHolder then fills those views from the BlockedAppInfo
 * and wires the check box so that a tap writes back to selected before telling
 * onCheckedChangeListener. Equality and hashing use only the notification id, so two items for the
 * same notification compare equal whatever their selection.
 */
package nc.renaelcrepus.app.util;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Date;
import java.util.List;

// One row of the organizer's list of blocked notifications: the app's icon, the title, the text, the time and a check box.
public final class BlockedNotificationItem extends BaseSelectableItem<RecyclerView.ViewHolder> {
    public final BlockedAppInfo info;
    /**
     * Read on every bind to set the check box and written by the box's listener. Because it lives
     * on the item, the choice survives when the row's view is recycled for another item.
     */
    public boolean selected;
    // told after the row's check box changed the selection
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public BlockedNotificationItem(BlockedAppInfo info, boolean selected) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.info = info;
        this.selected = selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_organizer_blocked_notification;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The icon comes from the shared cache, looked up by the notifying app's package name.
        viewHolder.iconView.setImageDrawable(AppInfoCache.instance.getIcon(info.packageName));
        viewHolder.titleView.setText(info.title);
        viewHolder.textView.setText(info.text);
        // Formats the stored millisecond time as a time of day in the device's 12- or 24-hour
        // style; no date is shown.
        viewHolder.timeView.setText(DateFormat.getTimeFormat(viewHolder.itemView.getContext()).format(new Date(info.time)));
        // The old listener is removed first: a recycled holder still carries the listener of the
        // item it showed before, and setChecked would otherwise fire it, writing this row's value
        // into that other item.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(selected);
        viewHolder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            selected = isChecked;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(button, isChecked);
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Matches only another BlockedNotificationItem with the same notificationId; selected
        // plays no part.
        return other instanceof BlockedNotificationItem && ((BlockedNotificationItem) other).info.notificationId == info.notificationId;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal items share a hash.
        return Long.hashCode(info.notificationId);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView textView;
        public final TextView timeView;
        public final CheckBox checkBox;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            textView = view.findViewById(R.id.content_label);
            timeView = view.findViewById(R.id.time_label);
            checkBox = view.findViewById(R.id.check_box);
        }
    }
}
