/*
 * Given a position from a thumbnail tap, it scrolls the thumbnail strip's layout manager to that
 * item and switches the pager to the same page. Each view is used only if it is not null, and the
 * layout manager only if the strip has one. It returns Unit.INSTANCE because ValueTransform
 * requires a result.
 */
package com.oh.app.modules.photovideoclean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class PageSelector extends LambdaBase implements ValueTransform<Integer, Unit> {
    public final DiscreteScrollView scrollView;
    public final ViewPager viewPager;

    public PageSelector(DiscreteScrollView discreteScrollView, ViewPager viewPager2) {
        super(1);
        this.scrollView = discreteScrollView;
        this.viewPager = viewPager2;
    }

    @Override
    public Unit apply(Integer num) {
        int intValue = num.intValue();
        if (this.scrollView != null) {
            RecyclerView.LayoutManager layoutManager = this.scrollView.getLayoutManager();
            if (layoutManager != null) {
                // Scrolling the strip and setting the pager are independent, so a missing strip
                // still lets the pager move.
                layoutManager.scrollToPosition(intValue);
            }
        }
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(intValue);
        }
        return Unit.INSTANCE;
    }
}
