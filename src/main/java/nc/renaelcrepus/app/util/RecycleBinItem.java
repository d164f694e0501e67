package nc.renaelcrepus.app.util;

import android.content.Context;

// A thumbnail in the recycle bin's grid; choosing it tells the screen to refresh its check state.
public final class RecycleBinItem extends PreviewItem<RecycleBinItemModel> {
    public final Context context;
    public final RecycleBinItemModel model;

    public RecycleBinItem(Context context, RecycleBinItemModel model, Function0<Unit> onSelectionChanged) {
        super(model, onSelectionChanged, null);
        this.context = context;
        this.model = model;
    }
}
