/*
 * Holds selection-related state for an item of the app list: a loading flag, a selected flag and a
 * single selection listener. It also declares methods to query select mode and to add or remove
 * selection listeners.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class AppListAdapter extends BaseSelectableItem<AppListItem> {

    public boolean loading;

    /**
     * Listener that takes the item whose selection changed. Its type fixes the wildcard, while the
     * add and remove methods accept any transform of a supertype.
     */
    public ValueTransform<BaseSelectableItem<?>, Unit> selectionListener;

    public boolean selected;

    public final boolean isSelectMode() {
        throw null;
    }

    public final void addSelectionListener(ValueTransform<? super BaseSelectableItem<?>, Unit> listener) {
        throw null;
    }

    public final void removeSelectionListener(ValueTransform<? super BaseSelectableItem<?>, Unit> listener) {
        throw null;
    }

}
