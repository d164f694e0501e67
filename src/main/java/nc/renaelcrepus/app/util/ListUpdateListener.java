package nc.renaelcrepus.app.util;

// Told the ranges of a list that changed.
public interface ListUpdateListener {
    void onItemRangeChanged(int positionStart, int itemCount, Object payload);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);

    void onItemRangeMoved(int fromPosition, int toPosition);
}
