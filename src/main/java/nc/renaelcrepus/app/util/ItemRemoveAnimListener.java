/*
 * Listener for an item view's remove animation within ItemAnimatorBase. When the animation ends it
 * detaches itself, restores the view's alpha and translation, reports the removal as finished,
 * drops the holder from the pending removals, and lets the animator signal overall completion if
 * nothing else is running.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemRemoveAnimListener extends ItemAnimatorBase.Listener {
    public final ItemAnimatorBase adapter;
    public final ItemAnimatorBase.ItemHolderInfo holder;
    public final ViewAnimator animator;
    public final View itemView;

    public ItemRemoveAnimListener(ItemAnimatorBase adapter, ItemAnimatorBase.ItemHolderInfo holder, ViewAnimator animator, View itemView) {
        super(null);
        this.adapter = adapter;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(View view) {
        ItemAnimatorBase adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
        if (adapter == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The listener is cleared first so that later runs of this ViewAnimator no longer report
        // to this finished removal.
        this.animator.setListener(null);
        // Fade and slide are undone before the finish is dispatched, so the view is at full alpha
        // and zero offset when the holder is handed on.
        ViewAnimatorFactory.setAlpha(this.itemView, 1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.adapter.dispatchRemoveFinished(this.holder.viewHolder);
        this.adapter.pendingRemovals.remove(this.holder.viewHolder);
        ItemAnimatorBase.dispatchFinishedIfDone(this.adapter);
    }
}
