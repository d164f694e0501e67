package nc.renaelcrepus.app.util;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Layout listener that updates the tab whenever its view is laid out while visible.
 */
public class TabViewLayoutListener implements View.OnLayoutChangeListener {

    public final TabLayout.i tab;
    public final View tabView;

    /** Creates a new listener for layout changes. */
    public TabViewLayoutListener(TabLayout.i tab, View tabView) {
        this.tab = tab;
        this.tabView = tabView;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        if (tabView.getVisibility() == View.VISIBLE) {
            TabLayout.i.ㅛ(tab, tabView);
        }
    }
}
