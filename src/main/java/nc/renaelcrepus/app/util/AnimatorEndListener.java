/*
 * Adapts an Animator to a FragmentOperation callback: running the callback calls end(), which
 * jumps the animation to its final state.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;

public class AnimatorEndListener implements FragmentOperation.Callback {
    public final Animator animator;

    public AnimatorEndListener(DiskCache zAnim, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        this.animator.end();
    }
}
