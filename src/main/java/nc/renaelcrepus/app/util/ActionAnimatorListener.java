/*
 * Adapts an Action to an animator listener, so a lambda can be passed to addListener; a cancelled
 * animation also reaches onAnimationEnd, so the action runs then too.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Runs an action when the animation ends.
public final class ActionAnimatorListener extends AnimatorListenerAdapter {
    public final Action<Unit> action;

    public ActionAnimatorListener(Action<Unit> action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.invoke();
    }
}
