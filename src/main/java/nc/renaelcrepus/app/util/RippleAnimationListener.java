/*
 * Animator listener that, when the ripple animation ends, posts a decrement of the RippleView's
 * rippleState counter to the view's message queue, so the change happens on the UI thread after
 * the current callback returns.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class RippleAnimationListener extends AnimatorListenerAdapter {

    public final RippleView ripple;

    public static final void decrementPending(RippleView rippleView) {
        Preconditions.checkNotNull(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No lower bound is enforced here; each end event lowers the counter by one.
        rippleView.rippleState--;
    }

    public RippleAnimationListener(RippleView rippleView) {
        this.ripple = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RippleView rippleView = this.ripple;
        rippleView.post(() -> decrementPending(rippleView));
    }
}
