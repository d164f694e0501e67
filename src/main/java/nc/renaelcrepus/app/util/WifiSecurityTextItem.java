/*
 * A list row that shows one fixed line of text in item_wifi_security_text; these rows are what
 * WifiSecurityHeaderItem keeps as its children. The holder finds the text label once, and each
 * bind puts the stored text on it.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** One passed check of the Wi-Fi security result. */
public final class WifiSecurityTextItem extends BaseSelectableItem implements Selectable {
    public final String text;

    public WifiSecurityTextItem(String text) {
        this.text = text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ViewHolder) holder).textLabel.setText(text);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView textLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            // Unlike the headers' holder, this one extends BaseViewHolder and passes false as its
            // third argument.
            super(view, adapter, false);
            textLabel = view.findViewById(R.id.text_label);
        }
    }
}
