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
        return (int) (((RecyclerView.ViewHolder) second).䂠 - viewHolder1.䂠);
    }

    public ViewHolderPositionComparator(ViewHolderSorter sorter) {}
    
}
