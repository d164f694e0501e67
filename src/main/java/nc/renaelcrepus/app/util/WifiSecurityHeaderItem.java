/*
 * A list header titled with the security string, with WifiSecurityTextItem rows in its children
 * list, always expanded. Its nested HeaderViewHolder looks up the title label once, when the
 * holder is built. The detail and device headers create this same holder with the same
 * item_wifi_security_header layout, so a change to either one affects all three headers.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The security checks of the Wi-Fi result, with the checks passed below it. */
public final class WifiSecurityHeaderItem extends BaseSelectableItem implements AdapterItem, ExpandableParent {
    public final List<WifiSecurityTextItem> children = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    /**
     * The cast holds because onCreateViewHolder builds this holder. Binding sets only the title, a
     * string resource id.
     */
    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((HeaderViewHolder) holder).titleLabel.setText(R.string.wifi_security_header_security_title);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public List<WifiSecurityTextItem> getChildren() {
        return children;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    public static final class HeaderViewHolder extends SelectableViewHolder {
        public final TextView titleLabel;

        /**
         * The label is found once per holder, so each bind only has to set its text.
         */
        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            titleLabel = view.findViewById(R.id.title_label);
        }
    }
}
