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
        return this.layoutManager.㚛();
    }

    public int getHeight() {
        return this.layoutManager.㠓();
    }

    public View getChildAt(int i) {
        return this.layoutManager.㗬(i);
    }

    public void removeAllViews() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        for (int childCount = layoutManager.㚛() - 1; childCount >= 0; childCount--) {
            layoutManager.㦡.ᮞ(childCount);
        }
    }
}
