/*
 * Gives the ViewPager's insets to each child separately and hands the pager the smallest inset
 * found on each side. The pager applies the insets first, and already-consumed insets are returned
 * unchanged. Every child then receives the same insets, so one page consuming them cannot starve
 * its siblings.
 */
package nc.renaelcrepus.app.util;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager viewPager;
    public final Rect tempRect = new Rect();

    public ViewPagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, final WindowInsetsCompat originalInsets) {

        WindowInsetsCompat insets = Animations.dispatchApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {

            return insets;
        }

        tempRect.left = insets.getSystemWindowInsetLeft();
        tempRect.top = insets.getSystemWindowInsetTop();
        tempRect.right = insets.getSystemWindowInsetRight();
        tempRect.bottom = insets.getSystemWindowInsetBottom();


        // Each child receives the full insets, not what an earlier sibling left over.
        int children = viewPager.getChildCount();
        for (int i = 0; i < children; i++) {
            final View child = viewPager.getChildAt(i);
            WindowInsetsCompat childInsets = Animations.applyChildWindowInsets(child, insets);

            // Example: a window top inset of 80 with children reporting 80 and 0 leaves a top
            // value of 0.
            tempRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), tempRect.left);
            tempRect.top = Math.min(childInsets.getSystemWindowInsetTop(), tempRect.top);
            tempRect.right = Math.min(childInsets.getSystemWindowInsetRight(), tempRect.right);
            tempRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), tempRect.bottom);
        }


        // Replaces the system window insets with the per-side minima found above.
        return insets.replaceSystemWindowInsets(tempRect.left, tempRect.top,
                tempRect.right, tempRect.bottom);
    }
}
