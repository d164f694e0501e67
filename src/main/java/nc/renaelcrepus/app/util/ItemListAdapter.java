package nc.renaelcrepus.app.util;

// An adapter over a list of items; its observer is told of inserted ranges.
public class ItemListAdapter {
    public interface Observer {
        void notifyItemRangeInserted(int positionStart, int itemCount);
    }
}
