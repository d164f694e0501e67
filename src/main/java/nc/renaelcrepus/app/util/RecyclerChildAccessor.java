/*
 * Lets ChildViewHelper count, read and remove a RecyclerView's children by index, forwarding each
 * call to the wrapped view.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildAccessor implements ChildViewHelper.Callback {
    public final RecyclerView recyclerView;

    public RecyclerChildAccessor(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public void detachChildAt(int index) {
        View childView = recyclerView.getChildAt(index);
        // The detach notification and animation clear run only if a child exists at the index. The
        // view at that index is removed either way.
        if (childView != null) {
            recyclerView.onChildDetachedFromWindow(childView);
            childView.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public View getChildAt(int index) {
        return recyclerView.getChildAt(index);
    }
}
