/*
 * Keeps a view's recorded layout position and wanted offsets; applyOffsets passes
 * ViewAnimatorFactory the part of each offset that the view's current position does not yet show.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public class ViewOffsetHelper {
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int topOffset;
    public int leftOffset;

    public boolean verticalEnabled = true;
    public boolean horizontalEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * 更新视图的位置
     */
    public void applyOffsets() {
        //计算顶部偏移量，确保视图顶部位置正确
        int topOffset =  this.topOffset -  (view.getTop() - layoutTop);
        // For example, topOffset 10, layoutTop 100 and getTop 104 give 6.
        ViewAnimatorFactory.setTopOffset(view, topOffset);

        //计算左侧偏移量，确保视图左侧位置正确
        int leftOffset = this.leftOffset -  (view.getLeft() - layoutLeft);
        ViewAnimatorFactory.setLeftOffset(view, leftOffset);

    }
}
