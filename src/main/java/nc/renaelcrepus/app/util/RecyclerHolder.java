/*
 * Plain holder for a RecyclerView and two selection flags, with no behaviour.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHolder {
    public RecyclerView recyclerView;
    public boolean singleMode;
    public boolean allowMultiple;
}
