/*
 * Sorts view holders by stable item id, largest first.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * Sorts view holders in descending order.
 */
public class ViewHolderPositionComparator implements Comparator {
    
    @Override
    public int compare(Object first, Object second) {
        RecyclerView.ViewHolder viewHolder1 = (RecyclerView.ViewHolder) first;
        // The arguments are swapped to give descending order: ids 7 and 3 give Long.compare(3, 7)
        // = -1, so 7 sorts first.
        return Long.compare(((RecyclerView.ViewHolder) second).getItemId(), viewHolder1.getItemId());
    }

    public ViewHolderPositionComparator(ViewHolderSorter sorter) {}
    
}
