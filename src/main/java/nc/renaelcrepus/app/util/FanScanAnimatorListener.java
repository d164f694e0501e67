/*
 * Animator listener bound to one FanScanView that acts only when the animation starts, setting the
 * view's showCover flag. Cancel, end and repeat just check their argument.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.FanScanView;

public final class FanScanAnimatorListener implements Animator.AnimatorListener {
    public final FanScanView view;

    public FanScanAnimatorListener(FanScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Checks.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Checks.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Checks.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Checks.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing here resets the flag; end and cancel leave showCover true.
        this.view.showCover = true;
    }
}
