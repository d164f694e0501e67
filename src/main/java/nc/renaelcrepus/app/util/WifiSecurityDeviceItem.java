/*
 * Holds one device's type, name, IP address and own-device flag as an immutable list row, and
 * binds them into a DeviceHolder's views. createViewHolder builds a holder that looks up the row's
 * views once. bindViewHolder then copies the item's fields into those views each time the row is
 * shown.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDeviceItem extends BaseListItem {

    public final int deviceType;
    public final String deviceName;
    public final String ipAddress;
    public final boolean myDevice;

    /**
     * Name and address must be non-null; deviceType is not range-checked, so any int is accepted
     * here.
     */
    public WifiSecurityDeviceItem(int deviceType, String deviceName, String ipAddress, boolean myDevice) {
        super();
        Checks.checkNotNull(deviceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(ipAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.myDevice = myDevice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_device;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder rawHolder, int position, List payloads) {
        // Expects the holder built by createViewHolder; any other holder type fails this cast.
        DeviceHolder holder = (DeviceHolder) rawHolder;
        Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        holder.deviceNameLabel.setText(deviceName);
        // The IP text comes from Checks.format, applied to the string returned by
        // StringDecoder.decode with ipAddress as its argument.
        holder.deviceIpLabel.setText(Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), ipAddress));
        // Uses GONE rather than INVISIBLE, so the label takes no space in rows for other devices.
        holder.myDeviceLabel.setVisibility(myDevice ? View.VISIBLE : View.GONE);

        // Types 0, 1 and 2 pick the phone, PC and unknown icons. Any other value sets no image, so
        // a recycled holder keeps the icon it last showed.
        switch (deviceType) {
            case 0: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_phone);
                break;
            }
            case 1: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_pc);
                break;
            }
            case 2: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_unknown);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Checks.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DeviceHolder(itemView, adapter);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two rows with identical fields are distinct entries.
        return this == other;
    }

    /**
     * Static, so it holds no reference to any item; each view is found once by id and null-checked
     * before its cast.
     */
    public static final class DeviceHolder extends BaseViewHolder {

        public final ImageView iconImageView;
        public final TextView deviceNameLabel;
        public final TextView deviceIpLabel;
        public final TextView myDeviceLabel;

        public DeviceHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, true);
            Checks.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View iconImageView = itemView.findViewById(R.id.icon_image_view);
            Checks.checkNotNullExpression(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImageView = (ImageView) iconImageView;

            View deviceNameLabel = itemView.findViewById(R.id.device_name_label);
            Checks.checkNotNullExpression(deviceNameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNameLabel = (TextView) deviceNameLabel;

            View deviceIpLabel = itemView.findViewById(R.id.device_ip_label);
            Checks.checkNotNullExpression(deviceIpLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceIpLabel = (TextView) deviceIpLabel;

            View myDeviceLabel = itemView.findViewById(R.id.my_device_label);
            Checks.checkNotNullExpression(myDeviceLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceLabel = (TextView) myDeviceLabel;
        }
    }
}
