/*
 * Slides RecyclerView rows in and out horizontally by the width of the root view. An added row is
 * first moved one root width to the right by prepareAnimation and then animated back to zero
 * translation, while a removed row is animated one root width to the left. Both animations use the
 * inherited duration and attach a slide listener from ItemAnimatorBase.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.app.util.ItemAnimatorBase;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ViewAnimator;

public final class BlockedItemAnimator extends ItemAnimatorBase {
    @Override
    public boolean prepareAnimation(final RecyclerView.ViewHolder viewHolder) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = viewHolder.itemView;
        // Puts the row off-screen to the right, e.g. at 1080 px when the root view is 1080 px
        // wide, so that animateAdd's move to 0 appears as a slide-in.
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }

    @Override
    public void animateRemove(final RecyclerView.ViewHolder viewHolder, final int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animator = ViewAnimatorFactory.animate(viewHolder.itemView);
        // The negative width sends the row past the left edge, the side opposite to where added
        // rows enter.
        animator.translationX(-(float) viewHolder.itemView.getRootView().getWidth());
        animator.duration(duration);
        ItemAnimatorBase.SlideOutListener listener = new ItemAnimatorBase.SlideOutListener(viewHolder);
        // viewRef may return null; then no listener is attached, but start is still called.
        View view = animator.viewRef.get();
        if (view != null) {
            animator.setListenerInternal(view, listener);
        }
        animator.start();
    }

    @Override
    public void animateAdd(final RecyclerView.ViewHolder viewHolder, final int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animator = ViewAnimatorFactory.animate(viewHolder.itemView);
        animator.translationX(0.0F);
        animator.duration(duration);
        ItemAnimatorBase.SlideInListener listener = new ItemAnimatorBase.SlideInListener(viewHolder);
        View view = animator.viewRef.get();
        if (view != null) {
            animator.setListenerInternal(view, listener);
        }
        animator.start();
    }
}
