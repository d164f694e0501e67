package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class AppListAdapter extends BaseSelectableAdapter<AppListItem> {

    public boolean loading;

    public ValueTransform<BaseSelectableAdapter<?>, Unit> selectionListener;

    public boolean selected;

    public final boolean isSelectMode() {
        throw null;
    }

    public final void addSelectionListener(ValueTransform<? super BaseSelectableAdapter<?>, Unit> listener) {
        throw null;
    }

    public final void removeSelectionListener(ValueTransform<? super BaseSelectableAdapter<?>, Unit> listener) {
        throw null;
    }

}
