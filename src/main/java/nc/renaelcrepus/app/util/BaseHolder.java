package nc.renaelcrepus.app.util;

import android.view.View;

// View holder of a file row on the space detail screen.
public class BaseHolder extends BaseViewHolder {
    public BaseHolder(View view, ItemAdapter<?> adapter) {
        super(view, adapter, false);
    }
}
