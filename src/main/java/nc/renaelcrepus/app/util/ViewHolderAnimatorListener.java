/*
 * Listener for one item view's property animation. On cancel it restores full alpha. On end it
 * reports the holder finished to its owning ItemAnimatorBase and removes the holder from the
 * owner's animations.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public final ItemAnimatorBase owner;

    @Override
    public void onAnimationCancel(Animator animator) {
        this.itemView.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // ViewPropertyAnimator keeps its listener for later animations on the same view, so
        // clearing it stops this holder from being reported again.
        this.animator.setListener(null);
        this.owner.dispatchAnimationFinished(this.holder);
        this.owner.animations.remove(this.holder);
        // Called after the removal, so the owner's animations no longer include this holder at
        // this point.
        ItemAnimatorBase.dispatchFinishedIfDone(this.owner);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.owner != null) {
        } else {
            throw null;
        }
    }

    public ViewHolderAnimatorListener(ItemAnimatorBase alphaItemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.owner = alphaItemAnimator;
        this.holder = viewHolder;
        this.itemView = view;
        this.animator = viewPropertyAnimator;
    }
}
