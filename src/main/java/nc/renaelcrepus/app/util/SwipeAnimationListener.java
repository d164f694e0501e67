/*
 * Item-animator callback for one view holder's translation animation. On cancel, the view is put
 * back at zero translation on each axis that moved. On end, the holder is handed back to the
 * owning ItemAnimatorBase and dropped from animatingHolders, and the owner checks whether all its
 * animations are done.
 */
package nc.renaelcrepus.app.util;

import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimationListener extends ItemAnimatorBase.Listener {
    public final ItemAnimatorBase owner;
    public final RecyclerView.ViewHolder viewHolder;
    public final int dx;
    public final int dy;
    public final ViewPropertyAnimatorCompat animator;

    public SwipeAnimationListener(ItemAnimatorBase owner, RecyclerView.ViewHolder viewHolder, int dx, int dy, ViewPropertyAnimatorCompat animator) {
        super(null);
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.dx = dx;
        this.dy = dy;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
        if (this.dx != 0) {
            view.setTranslationX(0.0F);
        }

        if (this.dy != 0) {
            view.setTranslationY(0.0F);
        }

    }

    @Override
    public void onAnimationEnd(View view) {
        // The listener is detached first, and the holder is removed before dispatchFinishedIfDone
        // runs, so that check no longer counts this holder.
        this.animator.setListener(null);
        this.owner.dispatchAnimationFinished(this.viewHolder);
        this.owner.animatingHolders.remove(this.viewHolder);
        ItemAnimatorBase.dispatchFinishedIfDone(this.owner);
    }
}
