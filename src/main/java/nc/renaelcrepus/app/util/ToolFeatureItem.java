/*
 * List item that shows an icon and a title in the tools_feature_item_1 layout and runs clickAction
 * when its row is clicked. createViewHolder builds a ToolFeatureViewHolder that looks up icon_view
 * and label_view once per holder. bind fills those views and installs a fresh click listener each
 * time the row is bound. equals is identity-based, so two items with the same title and icon count
 * as different.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ToolFeatureItem extends BaseListItem {
    public final int iconRes;
    public final String title;
    /**
     * Invoked with no argument on every click; its Unit result is discarded.
     */
    public final Function0<Unit> clickAction;


    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast assumes the holder was built by createViewHolder, and any other holder type
        // throws ClassCastException.
        ToolFeatureViewHolder holder = (ToolFeatureViewHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(adapter,    StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(holder,     StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.labelView.setText(this.title);
        holder.iconView.setImageResource(this.iconRes);
        // Each bind replaces the listener, and the lambda captures this item, so a recycled row
        // runs the action of the item bound to it most recently.
        holder.itemView.setOnClickListener((view) -> ToolFeatureItem.handleClick(this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view,    StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ToolFeatureViewHolder(view, adapter);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain views with ids icon_view and label_view, which the holder looks
        // up.
        return R.layout.tools_feature_item_1;
    }

    public ToolFeatureItem(String title, int iconRes, Function0<Unit> clickAction) {
        super();
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(clickAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title  = title;
        this.iconRes = iconRes;
        this.clickAction = clickAction;
    }

    @Override
    public boolean equals(Object other) {
        // hashCode is not overridden, so Object's identity hash stays consistent with this
        // identity equality.
        return this == other;
    }

    public static final void handleClick(ToolFeatureItem item, View view) {
        // The clicked view is not used; only the item's action runs.
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.clickAction.invoke();
    }


    public static final class ToolFeatureViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView labelView;

        public ToolFeatureViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Looked up once per holder. The checks fail fast if an id is missing, and the casts
            // throw if a view has the wrong type.
            View labelFound2 = view.findViewById(R.id.icon_view);
            Preconditions.checkNotNullExpressionValue(labelFound2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) labelFound2;

            View labelFound = view.findViewById(R.id.label_view);
            Preconditions.checkNotNullExpressionValue(labelFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = (TextView) labelFound;

        }

    }
}
