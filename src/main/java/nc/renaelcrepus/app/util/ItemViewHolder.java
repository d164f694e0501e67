package nc.renaelcrepus.app.util;

import android.view.View;

/** View holder of a plain (non-parent) {@link ItemAdapter} item. */
public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
