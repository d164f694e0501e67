/*
 * Animator listener that shows a FanScanView when its animation starts; end, cancel and repeat
 * events do nothing, so the view is left visible after the animation.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.FanScanView;

public final class FanScanAnimListener implements Animator.AnimatorListener {
    public final FanScanView view;

    @Override
    public void onAnimationStart(Animator animator) {
        // Visibility is switched on at start rather than in the constructor, so the view changes
        // only once the animator actually runs.
        view.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public FanScanAnimListener(FanScanView view) {
        this.view = view;
    }
}
