/*
 * Thin wrapper that passes child count, height, child lookup and view removal through to a
 * RecyclerView.LayoutManager.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局帮助类
 */
public class RecyclerLayoutHelper {
    public RecyclerView.LayoutManager layoutManager;

    public RecyclerLayoutHelper(RecyclerView.LayoutManager mLayoutManager) {
        this.layoutManager = mLayoutManager;
    }

    public int getChildCount() {
        return this.layoutManager.getChildCount();
    }

    public int getHeight() {
        return this.layoutManager.getHeight();
    }

    public View getChildAt(int i) {
        return this.layoutManager.getChildAt(i);
    }

    public void removeAllViews() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Removes children from the last index down, so the indices of the children not yet
        // removed do not shift during the loop.
        for (int childCount = layoutManager.getChildCount() - 1; childCount >= 0; childCount--) {
            layoutManager.removeViewAt(childCount);
        }
    }
}
