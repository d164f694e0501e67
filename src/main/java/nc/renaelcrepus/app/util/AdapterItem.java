package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

/** A section header item of an {@link ItemAdapter} list. */
public interface AdapterItem<VH extends RecyclerView.ViewHolder> extends SelectableItem<VH> {
}
