package nc.renaelcrepus.app.util;

/**
 * Told when the checked state of a list's items changes. The callers use three names for the one call; a
 * listener implements one of them and the others hand on to it.
 */
public interface ChangeListener {

    default void onChanged() {
        onRefresh();
    }

    default void onRefresh() {
        onItemChanged();
    }

    default void onItemChanged() {
    }
}
