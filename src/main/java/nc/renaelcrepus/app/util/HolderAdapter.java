package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

// An adapter piece that works with one kind of view holder.
public interface HolderAdapter<VH extends RecyclerView.ViewHolder> {
}
