/*
 * Makes the given CircleView fully transparent once the animation this listener is attached to
 * ends.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.CircleView;

public final class CircleHideListener extends AnimatorListenerAdapter {

    public final CircleView circleView;

    public CircleHideListener(CircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still leaves
        // the view at alpha 0.
        circleView.setAlpha(0f);
    }
}
