/*
 * A list header titled with the detail string, whose rows are the WifiSecurityDetailItem entries
 * the caller adds to its children list. It borrows WifiSecurityHeaderItem's layout and view
 * holder, so only the title differs from the other headers. It reports itself as always expanded,
 * and setExpanded changes nothing.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The details of the Wi-Fi network (name, signal, encryption, speed, addresses), shown below it. */
public final class WifiSecurityDetailHeaderItem extends BaseSelectableItem implements AdapterItem, ExpandableParent {
    /**
     * Returned as is by getChildren, so rows added here later also show in getChildCount.
     */
    public final List<WifiSecurityDetailItem> children = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new WifiSecurityHeaderItem.HeaderViewHolder(view, adapter);
    }

    /**
     * The cast holds because onCreateViewHolder above builds a HeaderViewHolder; a holder of any
     * other type would throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((WifiSecurityHeaderItem.HeaderViewHolder) holder).titleLabel.setText(R.string.wifi_security_header_detail_title);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public List<WifiSecurityDetailItem> getChildren() {
        return children;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }
}
