/*
 * A mutable holder for one ItemData, exposed as a public field.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder {

    public ItemData item;

}
