/*
 * A list header that shows how many devices were found, with WifiSecurityDeviceItem rows kept in
 * its devices list. It shares WifiSecurityHeaderItem's layout and holder, formats its title from
 * the count given at construction, and stays expanded whatever setExpanded is given.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The devices found on the Wi-Fi network: their count, with the devices below it. */
public final class WifiSecurityDeviceHeaderItem extends BaseSelectableItem implements AdapterItem, ExpandableParent {
    /**
     * Kept apart from devices: the title shows this number, while getChildCount reports
     * devices.size(), and the two agree only if the caller keeps them in step.
     */
    public final int deviceCount;
    public final List<WifiSecurityDeviceItem> devices = new ArrayList<>();

    public WifiSecurityDeviceHeaderItem(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new WifiSecurityHeaderItem.HeaderViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        TextView titleLabel = ((WifiSecurityHeaderItem.HeaderViewHolder) holder).titleLabel;
        // The count fills the format argument of the title string, so 3 gives that title with 3 in
        // its place. The context comes from the label itself, so the item holds no context of its
        // own.
        titleLabel.setText(titleLabel.getContext().getString(R.string.wifi_security_header_device_title, deviceCount));
    }

    @Override
    public int getChildCount() {
        return devices.size();
    }

    @Override
    public List<WifiSecurityDeviceItem> getChildren() {
        return devices;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    /**
     * Does nothing, so isExpanded stays true.
     */
    @Override
    public void setExpanded(boolean expanded) {
    }
}
