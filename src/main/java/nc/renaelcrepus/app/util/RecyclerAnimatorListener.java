/*
 * Reports a holder's move animation to the ItemAnimatorBase that started it: start and finish are
 * dispatched to the animator, and a cancel puts the view back at zero translation on each axis it
 * was moved along.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Ends the move animation of a holder of an {@link ItemAnimatorBase}. */
public class RecyclerAnimatorListener extends ItemAnimatorBase.Listener {
    public final ItemAnimatorBase animator;
    public final int deltaX;
    public final int deltaY;
    public final ViewAnimator viewAnimator;

    public RecyclerAnimatorListener(ItemAnimatorBase animator, RecyclerView.ViewHolder holder, int deltaX, int deltaY, ViewAnimator viewAnimator) {
        super(holder);
        this.animator = animator;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(View view) {
        animator.dispatchMoveStarting(viewHolder);
    }

    @Override
    public void onAnimationCancel(View view) {
        if (deltaX != 0) {
            view.setTranslationX(0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Drops this listener first so the view animator no longer calls back here once the move
        // is over.
        viewAnimator.setListener(null);
        animator.dispatchMoveFinished(viewHolder);
        // The holder leaves the running set before the done-check, so that check can count this
        // move as ended.
        animator.animations.remove(viewHolder);
        ItemAnimatorBase.dispatchFinishedIfDone(animator);
    }
}
