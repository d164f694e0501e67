package nc.renaelcrepus.app.util;

import java.util.Comparator;

/** Orders adapter positions from the last to the first, so that removing them one by one keeps the rest valid. */
public final class PositionComparator implements Comparator<Integer> {
    public final ItemAdapter<?> adapter;

    public PositionComparator(ItemAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return second - first;
    }
}
