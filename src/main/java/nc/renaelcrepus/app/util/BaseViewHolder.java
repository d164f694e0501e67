package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of an {@link ItemAdapter} item: reports clicks on its view to the adapter's listeners. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;
    /** The item's own view. */
    public final View rootView;

    public BaseViewHolder(View view, ItemAdapter adapter) {
        this(view, adapter, false);
    }

    /** stickyHeader: whether the holder belongs to a pinned header; headers here scroll with the list. */
    public BaseViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
        view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (this.adapter != null && position != RecyclerView.NO_POSITION) {
                this.adapter.onItemClick(v, position);
            }
        });
    }

    /** The view that shows the selection (activated) state. */
    public View getItemView() {
        return itemView;
    }

    /** Shows whether the adapter has this holder's position selected. */
    public void updateSelection() {
        int position = getAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            getItemView().setActivated(adapter.isSelected(position));
        }
    }
}
