/*
 * Represents one selectable row on a battery-saver advice list, showing an app's icon, label and a
 * checkbox. viewType 0 uses the close-app layout, and any other value uses the running-app layout.
 * createViewHolder builds an AdviceViewHolder that looks up views for both layouts, and
 * bindViewHolder fills only the set that matches viewType. The checked state lives in the item and
 * is reapplied on every bind. A checkbox tap flips that state and then runs the callback supplied
 * by the owner.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class BatteryAdviceItem extends BaseSelectableItem {

    public final int viewType;

    public final Context context;

    public final String packageName;

    public final Function0<Unit> callback;

    public boolean checked;

    public final View.OnClickListener clickListener;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        AdviceViewHolder adviceViewHolder = (AdviceViewHolder) holder;
        Checks.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(adviceViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Only viewType 0 and 1 are bound; any other value gets the running layout from
        // getLayoutId but no data here.
        if (this.viewType == 0) {
            ImageView iconView = adviceViewHolder.closeIconView;
            // A missing icon view is skipped quietly, while a missing title or checkbox fails the
            // checkNotNull call below.
            if (iconView != null) {
                iconView.setImageDrawable(AppInfoCache.instance.getIcon(this.packageName));
            }

            TextView titleView = adviceViewHolder.closeTitleView;
            Checks.checkNotNull(titleView);
            String label = AppInfoCache.instance.getAppLabel(this.packageName);
            // Falls back to the raw package name when AppInfoCache has no label for it.
            titleView.setText(label == null ? this.packageName : label);
            CheckBoxLargeView checkBox = adviceViewHolder.closeCheckBox;
            Checks.checkNotNull(checkBox);
            checkBox.setChecked(this.checked);
            // The listener is set again on every bind, so a recycled view toggles the item it now
            // shows rather than the one it showed before.
            adviceViewHolder.closeCheckBox.setOnClickListener(this.clickListener);
        }

        if (this.viewType == 1) {
            AppCompatImageView iconView = adviceViewHolder.runningIconView;
            if (iconView != null) {
                iconView.setImageDrawable(AppInfoCache.instance.getIcon(this.packageName));
            }

            TextView titleView = adviceViewHolder.runningTitleView;
            Checks.checkNotNull(titleView);
            String label = AppInfoCache.instance.getAppLabel(this.packageName);
            titleView.setText(label == null ? this.packageName : label);
            CheckBoxLargeView checkBox = adviceViewHolder.runningCheckBox;
            Checks.checkNotNull(checkBox);
            checkBox.setChecked(this.checked);
            adviceViewHolder.runningCheckBox.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Checks.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BatteryAdviceItem.AdviceViewHolder(view, adapter);
    }

    public BatteryAdviceItem(int viewType, Context context, String packageName, boolean checked, Function0<Unit> callback) {
        super();
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewType = viewType;
        this.context = context;
        this.packageName = packageName;
        this.callback = callback;
        this.checked = checked;
        // The listener is built once per item and captures this item, so every bind reuses the
        // same instance.
        this.clickListener = view -> onCheckToggled(this, view);
    }

    /**
     * XOR with true flips the flag, for example false becomes true. The callback runs after the
     * flip, so it sees the new state.
     */
    public static final void onCheckToggled(BatteryAdviceItem item, View view) {
        Checks.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.checked ^= true;
        item.callback.invoke();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as context*31 + package; int overflow simply wraps.
        return this.context.hashCode() * 31 + this.packageName.hashCode();
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    // two item types: apps to close (0) and running apps (1)
    @Override
    public int getLayoutId() {
        // Any non-zero viewType, not just 1, selects the running-app layout.
        return this.viewType == 0 ? R.layout.item_battery_saver_advice_close_app : R.layout.item_battery_saver_advice_running_app;
    }

    /**
     * All six views are looked up whatever layout was inflated; findViewById returns null for ids
     * absent from that layout, so only one trio is usable.
     */
    public static final class AdviceViewHolder extends BaseViewHolder {
        public final ImageView closeIconView;
        public final TextView closeTitleView;
        public final CheckBoxLargeView closeCheckBox;
        public final TextView runningTitleView;
        public final AppCompatImageView runningIconView;
        public final CheckBoxLargeView runningCheckBox;

        public AdviceViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Checks.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.closeIconView = view.findViewById(R.id.advice_close_icon_image_view);
            this.closeTitleView = view.findViewById(R.id.advice_close_app_name_title);
            this.closeCheckBox = view.findViewById(R.id.advice_close_checkbox);
            this.runningTitleView = view.findViewById(R.id.advice_running_app_name_title);
            this.runningIconView = view.findViewById(R.id.advice_running_icon_image_view);
            this.runningCheckBox = view.findViewById(R.id.advice_running_checkbox);
        }
    }
}
