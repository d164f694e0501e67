/*
 * Makes the app bar's nested-fling handling depend on the direction of the most recent nested
 * pre-scroll. onNestedPreScroll records that direction in scrollingDown, and onNestedFling reads
 * it to force the fling velocity's sign to match. onNestedFling always returns false and never
 * calls the base class's fling handling.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FlingBehavior extends AppBarLayout.Behavior {
    // True when the last nested pre-scroll had a positive dy
    public boolean scrollingDown;

    /**
     * Relies on onNestedPreScroll having run earlier in the same gesture; before any pre-scroll,
     * scrollingDown is false, so a positive fling gets flipped negative.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        float velocity = velocityY;
        Checks.checkParameterIsNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reverse the velocity when it points against the last scroll direction
        if ((velocity > 0.0f && !scrollingDown) || (velocity < 0.0f && scrollingDown)) {
            // Example: velocityY 1200 after a pre-scroll with dy -5 becomes -1200. A velocity of
            // exactly zero matches neither test and stays zero.
            velocity *= -1;
        }
        // Only upward flings over a RecyclerView reach this lookup; getChildAt(0) is the first
        // attached child view, not adapter position 0.
        if (velocity < 0.0f && (target instanceof RecyclerView)) {
            RecyclerView recyclerView = (RecyclerView) target;
            View firstChild = recyclerView.getChildAt(0);
            Checks.checkExpressionValueIsNotNull(firstChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
            if (holder != null) {
                holder.getAdapterPosition();
            }
        }
        // Returning false without delegating to super reports the fling as not consumed by this
        // behavior.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        Checks.checkParameterIsNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(consumed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Overwritten on every pre-scroll, so only the latest dy counts; a dy of zero counts as
        // not scrolling down.
        scrollingDown = dy > 0;
    }

    public FlingBehavior() {}

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
