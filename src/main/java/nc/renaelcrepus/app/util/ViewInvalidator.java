/*
 * Animator update listener that invalidates its view on every animation frame, so the view is
 * redrawn with the current animated values.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class ViewInvalidator implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewInvalidator(FabTransformationBehavior fabTransformationBehavior, View view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.invalidate();
    }
}
