/*
 * Listens to the animation of a change's old holder. It reports the start, and at the end puts the
 * view back in its resting state and reports it finished.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

/** Ends the change animation of the old holder of an {@link ItemAnimatorBase.ChangeInfo}. */
public class PreAnimationListener extends ItemAnimatorBase.Listener {
    public final ItemAnimatorBase animator;
    public final ItemAnimatorBase.ChangeInfo info;
    public final ViewAnimator viewAnimator;

    public PreAnimationListener(ItemAnimatorBase animator, ItemAnimatorBase.ChangeInfo info, ViewAnimator viewAnimator) {
        super(info.oldHolder);
        this.animator = animator;
        this.info = info;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(View view) {
        animator.dispatchChangeStarting(info.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(View view) {
        // Clears the listener first, so later animations on this view don't call back here.
        viewAnimator.setListener(null);
        // Resets alpha and translation so a recycled view is shown normally.
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        animator.dispatchChangeFinished(viewHolder, true);
        // The holder is removed before the check, so dispatchFinishedIfDone no longer counts it as
        // animating.
        animator.animatingHolders.remove(viewHolder);
        ItemAnimatorBase.dispatchFinishedIfDone(animator);
    }
}
