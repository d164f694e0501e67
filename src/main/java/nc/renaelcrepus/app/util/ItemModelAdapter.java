/*
 * Extends HolderAdapter with a getter and a setter for an item model of type T.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemModelAdapter<VH extends RecyclerView.ViewHolder, T extends ItemModel> extends HolderAdapter<VH> {
    void setItemModel(T model);
    T getItemModel();
}
