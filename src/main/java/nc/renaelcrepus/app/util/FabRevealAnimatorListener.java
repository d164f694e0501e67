/*
 * Shows an overlay drawable on a circular-reveal widget for exactly the span of one animation,
 * setting it at start and clearing it at end.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.circularreveal.CircularRevealWidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabRevealAnimatorListener extends AnimatorListenerAdapter {

    public final Drawable overlayDrawable;
    public final CircularRevealWidget revealView;

    /**
     * The behaviour argument is not stored; only the reveal widget and the overlay are kept for
     * the callbacks.
     */
    public FabRevealAnimatorListener(FabTransformationBehavior behavior, CircularRevealWidget revealView, Drawable overlayDrawable) {
        this.revealView = revealView;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        revealView.setCircularRevealOverlayDrawable(overlayDrawable);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing to null on end ensures the overlay does not linger over the widget once the
        // transformation has finished.
        revealView.setCircularRevealOverlayDrawable(null);
    }
}
