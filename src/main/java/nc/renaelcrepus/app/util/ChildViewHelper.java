package nc.renaelcrepus.app.util;

import android.view.View;

// Manages a RecyclerView's children through its callback.
public class ChildViewHelper {
    public interface Callback {
        int getChildCount();

        void detachChildAt(int index);

        View getChildAt(int index);
    }
}
