/*
 * Drives a CenterView breathing loop through animator callbacks. When an animation starts, the
 * view's breathing flag is set to the opposite of its scanning flag and any breath listener is
 * fired. When it ends, the view's handler queue is cleared and tryRestart is posted 3100 ms later;
 * tryRestart restarts breathing unless the view is pressed.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.CenterView;

public final class CenterViewAnimListener extends AnimatorListenerAdapter {
    public final CenterView view;

    @Override
    public void onAnimationStart(Animator animator) {
        CenterView view = this.view;
        view.breathing = !view.scanning;
        CenterView.BreathListener breathListener = view.breathListener;
        if (breathListener != null) {
            breathListener.onBreath();
        }
    }

    public final static void tryRestart(CenterView view) {
        Preconditions.checkNotNull(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!view.pressed) {
            view.startBreathing();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        CenterView view = this.view;
        view.breathing = !view.scanning;
        // Clearing every pending message first leaves at most one delayed restart queued, even
        // when animations end in quick succession.
        view.handler.removeCallbacksAndMessages(null);
        CenterView view2 = this.view;
        view2.handler.postDelayed(() -> CenterViewAnimListener.tryRestart(view2), 3100);
    }

    public CenterViewAnimListener(CenterView centerView) {
        this.view = centerView;
    }
}
