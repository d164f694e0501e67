/*
 * List item that shows one title and one content string in a two-label row of a recycler list. The
 * adapter gets the row layout from getLayoutId, builds a ViewHolder that looks up both labels
 * once, and on each bind copies the two stored strings into those labels.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDetailItem extends BaseListItem {

    public final String title;
    public final String content;



    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items with the same title and content are still unequal.
        return this == other;
    }

    @Override 
    public int getLayoutId() {
        return R.layout.item_wifi_security_network_detail;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) 
    {
        Checks.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new ViewHolder(itemView, adapter);
    }

    /**
     * The holder must be one made by createViewHolder, since it is cast to this item's ViewHolder
     * before the labels are set.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder vh, int pos, 
                               List parts) 
    { ViewHolder viewHolder = (ViewHolder) vh;
        Checks.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        viewHolder.titleLabel.setText(title);
        viewHolder.contentLabel.setText(content);
    }

    public WifiSecurityDetailItem(String title, String content) {

        super();

        Checks.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(content, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The strings are kept as given and shown unchanged at every bind.
        this.title = title;
        this.content = content;

    }





    /**
     * Holds the two label views so that binding only sets text and never searches the view tree.
     */
    public static final class ViewHolder extends BaseViewHolder {

        public final TextView titleLabel;
        public final TextView contentLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) 
        { super(view, adapter, true);

            Checks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Checks.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

                View view2 = view.findViewById(R.id.title_label);
                Checks.checkNotNullExpressionValue(view2, StringDecoder.decode(new byte[]{}, 
                        new byte[]{}));

                // The cast assumes title_label in the layout is a TextView; any other view type
                // throws ClassCastException.
                this.titleLabel = (TextView)view2;

                View view3 = view.findViewById(R.id.content_label);
                Checks.checkNotNullExpressionValue(view3, StringDecoder.decode(new byte[]{}, 
                        new byte[]{}));

                this.contentLabel = (TextView)view3;
        }
    }
}
