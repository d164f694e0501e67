package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of a parent item: expands or collapses the item's children. */
public class SelectableViewHolder extends BaseViewHolder {

    public SelectableViewHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
    }

    /** Expands the item's children when collapsed, collapses them when expanded. */
    public void toggleSelection() {
        int position = getAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.isExpanded(position)) {
            adapter.collapse(position);
        } else {
            adapter.expand(position);
        }
    }

    public void resetArrow() {
        toggleSelection();
    }
}
