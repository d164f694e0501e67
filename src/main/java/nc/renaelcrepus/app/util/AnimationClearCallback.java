/*
 * Clears a fragment's animation state once a fragment operation completes, detaching the
 * away-animation marker and dropping its animator.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public class AnimationClearCallback implements FragmentOperation.OperationListener {
    public final AnimatedFragment owner;

    public AnimationClearCallback(AnimatedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        if (owner.getView() != null) {
            View view = owner.getView();
            owner.setAnimatingAway(null);
            view.clearAnimation();
        }
        // This sits outside the view check, so the animator reference is released even when the
        // view is already gone.
        owner.setAnimator(null);
    }
}
