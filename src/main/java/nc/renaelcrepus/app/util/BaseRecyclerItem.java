package nc.renaelcrepus.app.util;

import android.content.Context;

import com.oh.clean.data.FileTypeInfo;

// A file found by the space scan, shown on the space detail screen, that can be chosen for deleting.
public abstract class BaseRecyclerItem extends BaseSelectableItem {
    public final Context context;
    public final FileTypeInfo info;
    // 0: chosen, 1: not chosen
    public int selectState = 1;

    public BaseRecyclerItem(Context context, FileTypeInfo info) {
        this.context = context;
        this.info = info;
    }

    public abstract void setListener(FileListener listener);

    public abstract void setSelectState(boolean selected);
}
