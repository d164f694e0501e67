/*
 * Runs one queued batch of change animations for ItemAnimatorBase. For each ChangeInfo, the old
 * holder's view slides by the change offset while fading out, and the new holder's view returns to
 * zero translation at full alpha. Each holder joins animatingHolders, and each animation gets a
 * listener built from the animator, the info and the ViewAnimator. After the loop the list is
 * emptied and passed to pendingChangeMap.remove, so the batch runs once.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PendingChangesRunnable implements Runnable {
    public final ItemAnimatorBase animator;
    /**
     * The same list object is handed to pendingChangeMap.remove after the run.
     */
    public final ArrayList pendingChanges;

    @Override
    public void run() {
        for (ItemAnimatorBase.ChangeInfo info : (ArrayList<ItemAnimatorBase.ChangeInfo>) this.pendingChanges) {
            ItemAnimatorBase animatorBase = this.animator;
            if (animatorBase == null) {
                throw null;
            }
            RecyclerView.ViewHolder holder = info.oldHolder;
            View oldView = holder == null ? null : holder.itemView;
            RecyclerView.ViewHolder holder2 = info.newHolder;
            View newView = holder2 == null ? null : holder2.itemView;
            if (oldView != null) {
                ViewAnimator create = ViewAnimatorFactory.create(oldView);
                create.setInterpolator(animatorBase.interpolator);
                animatorBase.animatingHolders.add(info.oldHolder);
                // The offset is to minus from, e.g. fromX 10 and toX 40 give translationX 30.
                create.setTranslationX(info.toX - info.fromX);
                create.setTranslationY(info.toY - info.fromY);
                create.setAlpha(0.0F);
                PreAnimationListener oldListener = new PreAnimationListener(animatorBase, info, create);
                View view2 = create.viewRef.get();
                // The listener is attached only while viewRef still yields a view; otherwise the
                // animation starts without one.
                if (view2 != null) {
                    create.setListener(view2, oldListener);
                }
                create.start();
            }
            if (newView != null) {
                ViewAnimator create = ViewAnimatorFactory.create(newView);
                animatorBase.animatingHolders.add(info.newHolder);
                // Resets to zero translation and alpha 1, so the new view ends at its laid-out
                // position.
                create.setTranslationX(0.0F);
                create.setTranslationY(0.0F);
                create.setInterpolator(animatorBase.interpolator);
                create.setAlpha(1.0F);
                ItemRemoveAnimListener newListener = new ItemRemoveAnimListener(animatorBase, info, create, newView);
                View view2 = create.viewRef.get();
                if (view2 != null) {
                    create.setListener(view2, newListener);
                }
                create.start();
            }
        }
        // Cleared only after the loop, since clearing inside the for-each would end the iteration
        // with ConcurrentModificationException.
        this.pendingChanges.clear();
        this.animator.pendingChangeMap.remove(this.pendingChanges);
    }

    public PendingChangesRunnable(ItemAnimatorBase animator, ArrayList pendingChanges) {
        this.animator = animator;
        this.pendingChanges = pendingChanges;
    }
}
