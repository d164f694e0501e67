/*
 * Runnable that tells an adapter observer that every item in the list was inserted at the front;
 * for example, three items notify the range starting at 0 with count 3.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class RangeInsertTask implements Runnable {

    public final ItemListAdapter.Observer observer;

    public final List items;

    public RangeInsertTask(ItemListAdapter owner, ItemListAdapter.Observer observer, List items) {
        this.observer = observer;
        this.items = items;
    }

    @Override
    public void run() {
        this.observer.notifyItemRangeInserted(0, this.items.size());
    }
}
