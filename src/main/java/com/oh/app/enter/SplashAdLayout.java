/*
 * A FrameLayout that reports each layout pass to an optional callback, passing whether its bounds
 * changed. setLayoutAction installs or replaces the callback, and passing null turns it off.
 */
package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class SplashAdLayout extends FrameLayout {

    public ValueTransform<? super Boolean, Unit> layoutListener;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            // Called after super.onLayout has placed the children, so the callback sees their
            // final positions.
            layoutListener.apply(changed);
        }
    }

    public final void setLayoutAction(ValueTransform<? super Boolean, Unit> onLayoutAction) {
        layoutListener = onLayoutAction;
    }
}
