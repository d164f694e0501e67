/*
 * Keeps the owner's activeAnimators collection in step with running animators. Each animator is
 * added when it starts, and when it ends it is removed both from there and from the map passed in
 * at construction.
 */
package nc.renaelcrepus.app.util;

import androidx.collection.ArrayMap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCleanupListener extends AnimatorListenerAdapter {

    public final ItemAnimatorListenerHost owner;
    public final ArrayMap animators;

    public AnimatorCleanupListener(ItemAnimatorListenerHost owner, ArrayMap animators) {
        this.owner = owner;
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animators.remove(animator);
        this.owner.activeAnimators.remove(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.activeAnimators.add(animator);
    }
}
