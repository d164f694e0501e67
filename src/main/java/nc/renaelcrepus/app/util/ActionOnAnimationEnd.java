/*
 * Animator listener that calls the host's onFinished when an animation ends and then detaches
 * itself.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ActionOnAnimationEnd extends AnimatorListenerAdapter {

    public final ItemAnimatorListenerHost callback;

    public ActionOnAnimationEnd(ItemAnimatorListenerHost callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onFinished();
        // Removing itself keeps a reused Animator from calling onFinished again on later runs.
        animation.removeListener(this);
    }
}
