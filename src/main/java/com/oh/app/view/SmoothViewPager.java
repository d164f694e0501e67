/*
 * View pager whose one-argument setCurrentItem always jumps straight to the requested page. The
 * inherited two-argument overload is unchanged, so passing true there still animates.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class SmoothViewPager extends ViewPager {

    // Switches pages without the scroll animation.
    @Override
    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }

    public SmoothViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
    }
}
