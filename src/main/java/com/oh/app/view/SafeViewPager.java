/*
 * View pager whose touch interception catches an IllegalArgumentException from the base
 * implementation instead of letting it crash the app. The exception is logged and the event is not
 * intercepted.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class SafeViewPager extends ViewPager {

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        new LinkedHashMap();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves this gesture with the child views, so the pager skips its own
            // drag handling for this event only.
            return false;
        }
    }
}
