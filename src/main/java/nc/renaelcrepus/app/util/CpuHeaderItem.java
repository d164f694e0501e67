/*
 * Builds the header row of the CPU cooler list. createViewHolder gives it its ViewHolder. Every
 * bind reads the temperature and the CheckStateStore.items count afresh and formats them into two
 * labels, so the row shows whatever holds at the moment it is bound.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

// The top row of the CPU cooler's list: the temperature, read from the sticky battery broadcast,
// and how many apps the scan found.
public final class CpuHeaderItem extends BaseSelectableItem {

    @Override
    public int getLayoutId() {
        return R.layout.item_cpu_detail_header;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder) holder;
        Context context = vh.itemView.getContext();
        // Registering a null receiver registers nothing. It only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none was sent yet.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // the broadcast gives tenths of a degree Celsius
        int temperature = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        // Integer division truncates, so an extra of 357 shows as 35. A null intent or a missing
        // extra shows 0.
        vh.temperatureLabel.setText(context.getString(R.string.cpu_detail_header_temperature, temperature));
        // The count comes from the shared static list at bind time, so the text changes only when
        // the row is bound again after the list changes.
        int count = CheckStateStore.items.size();
        // count is passed twice: once to pick the plural form, once as the format argument.
        vh.descLabel.setText(context.getResources().getQuantityString(R.plurals.cpu_detail_header_app_count, count, count));
    }

    public static final class ViewHolder extends ItemViewHolder {
        public final TextView temperatureLabel;
        public final TextView descLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            temperatureLabel = view.findViewById(R.id.cpu_header_temperature_label);
            descLabel = view.findViewById(R.id.cpu_header_desc_label);
        }
    }
}
