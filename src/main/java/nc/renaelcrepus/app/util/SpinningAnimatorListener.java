package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.SpinningView;

// Keeps a SpinningView's arcs turning: each half turn starts the next one, until the stroke has faded out.
public final class SpinningAnimatorListener extends AnimatorListenerAdapter {
    public final SpinningView view;

    public SpinningAnimatorListener(SpinningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator rotate = view.rotateAnimator;
        if (rotate != null && view.strokeAlpha > 0 && view.isAttachedToWindow()) {
            rotate.setStartDelay(0);
            rotate.start();
        }
    }
}
