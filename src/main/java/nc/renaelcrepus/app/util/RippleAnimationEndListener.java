/*
 * Animator listener that, when a ripple animation ends, lowers the ripple view's rippleState by
 * one.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class RippleAnimationEndListener extends AnimatorListenerAdapter {

    public final RippleView rippleView;

    public RippleAnimationEndListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The decrement is posted rather than run directly, so it runs later from the view's
        // message queue, after this callback has returned.
        rippleView.post(() -> RippleAnimationEndListener.decrementRipple(rippleView));

    }

    public static final void decrementRipple(RippleView rippleView) {
        Preconditions.checkNotNull(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rippleView.rippleState--;
    }
}
