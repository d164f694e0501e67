/*
 * Animator listener holding one CircleView, fixed at construction, which it changes only when the
 * animation ends.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.CircleView;

// Hides its circle once the circle's animation has run.
public final class CircleFadeInListener extends AnimatorListenerAdapter {
    public final CircleView circleView;

    public CircleFadeInListener(CircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha 0 makes the view draw nothing, while its visibility and layout stay unchanged.
        circleView.setAlpha(0f);
    }
}
