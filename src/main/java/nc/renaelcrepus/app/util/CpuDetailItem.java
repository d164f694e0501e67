/*
 * Shows one app as a checkable row in a RecyclerView list, with the label and icon looked up by
 * itemKey in AppInfoCache. The checked flag lives in CheckStateStore under the same key, not on
 * the item. bindViewHolder fills the ViewHolder, draws the box from the store and installs a click
 * listener that calls toggleCheckState. That method flips the store entry, swaps the box image and
 * then asks the adapter's helper to refresh.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class CpuDetailItem extends BaseSelectableItem {
    /**
     * Key for the cached label and icon and for the checked flag; it is also the only input to
     * hashCode.
     */
    public final String itemKey;
    public final AppInfo owner;

    @Override
    public void bindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final ViewHolder vh = (ViewHolder) holder;
        // Label and icon are read from the shared cache on every bind rather than kept on the
        // item.
        vh.label.setText(AppInfoCache.instance.getAppLabel(this.itemKey));
        vh.icon.setImageDrawable(AppInfoCache.instance.getIcon(this.itemKey));
        AppCompatImageView appCompatImageView = vh.checkStateView;
        final CpuDetailItem cpuDetailItem = this;
        // The box image is set on every bind because a recycled holder may still show another
        // row's state.
        appCompatImageView.setImageResource(CheckStateStore.isChecked(this.itemKey) ? R.drawable.svg_cpu_detail_item_checked_box : R.drawable.svg_cpu_detail_item_unchecked_box);

        // The listener is replaced on each bind, so a recycled holder toggles the item it
        // currently shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CpuDetailItem.toggleCheckState(cpuDetailItem, vh, adapter, view);
            }
        });
        // The divider is GONE (8) on the last row and VISIBLE (0) elsewhere; with 5 items only
        // position 4 hides it.
        if (position == adapter.getItemCount() - 1) {
            vh.divider.setVisibility(8);
        } else {
            vh.divider.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public static final class ViewHolder extends ItemViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final AppCompatImageView checkStateView;
        public final View divider;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            View itemView = view.findViewById(R.id.cpu_detail_item_icon);
            this.icon = (ImageView) itemView;
            View itemView2 = view.findViewById(R.id.cpu_detail_item_label);
            this.label = (TextView) itemView2;
            View itemView3 = view.findViewById(R.id.cpu_detail_item_check_state_view);
            this.checkStateView = (AppCompatImageView) itemView3;
            View itemView4 = view.findViewById(R.id.line_view);
            this.divider = itemView4;
        }
    }

    /**
     * Reads the current flag from the store and writes back its opposite, choosing the matching
     * drawable.
     */
    public static final void toggleCheckState(CpuDetailItem item, ViewHolder viewHolder, ItemAdapter adapter, View it) {
        final int drawableId;
        if (CheckStateStore.isChecked(item.itemKey)) {
            CheckStateStore.setChecked(item.itemKey, false);
            drawableId = R.drawable.svg_cpu_detail_item_unchecked_box;
        } else {
            CheckStateStore.setChecked(item.itemKey, true);
            drawableId = R.drawable.svg_cpu_detail_item_checked_box;
        }
        viewHolder.checkStateView.setImageResource( drawableId );
        // The refresh runs after the store is updated, so the helper sees the new state.
        adapter.helper.refresh();
    }

    public CpuDetailItem(String itemKey, AppInfo owner) {
        this.itemKey = itemKey;
        this.owner = owner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_layout_cpu_detail;
    }

    /**
     * Equality is identity, so two items with the same key are still different objects here.
     */
    public boolean equals(Object other) {
        return this == other;
    }

    public int hashCode() {
        String str = this.itemKey;
        return 527 + str.hashCode();
    }
}
