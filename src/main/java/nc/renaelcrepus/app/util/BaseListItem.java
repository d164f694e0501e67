package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the items that bind their holder themselves; everything comes from {@link BaseSelectableItem}. */
public abstract class BaseListItem<VH extends RecyclerView.ViewHolder> extends BaseSelectableItem<VH> {
}
