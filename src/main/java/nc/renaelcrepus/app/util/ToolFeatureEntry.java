/*
 * Binds a tile by setting its label and icon, then wiring a click listener that invokes the stored
 * action. The view holder comes from ToolFeatureItem, and the layout is tools_feature_item_2.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

// A tile of the tools page's lower grid: an icon over its title; a click runs its action.
public final class ToolFeatureEntry extends BaseListItem {
    public final String title;
    public final int iconRes;
    public final Function0<Unit> clickAction;

    public ToolFeatureEntry(String title, int iconRes, Function0<Unit> clickAction) {
        this.title = title;
        this.iconRes = iconRes;
        this.clickAction = clickAction;
    }

    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ToolFeatureItem.ToolFeatureViewHolder holder = (ToolFeatureItem.ToolFeatureViewHolder) viewHolder;
        holder.labelView.setText(title);
        holder.iconView.setImageResource(iconRes);
        // The listener is replaced on every bind, so a recycled view runs this entry's action and
        // not the action of the entry it showed before.
        holder.itemView.setOnClickListener(view -> clickAction.invoke());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ToolFeatureItem.ToolFeatureViewHolder(view, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tools_feature_item_2;
    }

    /**
     * Equality is identity, so two entries with the same title, icon and action still count as
     * different items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }
}
