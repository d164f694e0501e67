package nc.renaelcrepus.app.util;

// Positions and shape of a RecyclerView's layout, whatever its layout manager.
public interface PositionHelper {
    int getOrientation();

    int getSpanCount();

    int getFirstVisibleItem();

    int getLastVisibleItem();

    int getLastCompletelyVisibleItem();

    default int findFirstVisiblePosition() {
        return getFirstVisibleItem();
    }

    default int findLastVisiblePosition() {
        return getLastVisibleItem();
    }
}
