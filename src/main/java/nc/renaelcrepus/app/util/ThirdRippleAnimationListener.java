/*
 * When the ring's animator ends, the listener posts a decrement of the RippleView's rippleState to
 * the view, so the count changes on the view's UI thread and not on the animator's callback.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

// Counts the third ring's end off the rings still running.
public final class ThirdRippleAnimationListener extends AnimatorListenerAdapter {
    public final RippleView rippleView;

    public ThirdRippleAnimationListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        rippleView.post(() -> rippleView.rippleState--);
    }
}
