/*
 * Cleans up after a RecyclerView item's removal animation ends, restoring the view and reporting
 * to the host item animator.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAnimatorBase host;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final RecyclerView.ViewHolder viewHolder;

    public RemoveAnimatorListener(ItemAnimatorBase host, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View itemView) {
        super();
        this.host = host;
        this.viewHolder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared so a later run of the same ViewPropertyAnimator does not call
        // back here. Alpha returns to 1 so the view is not reused faded.
        this.animator.setListener(null);
        this.itemView.setAlpha(1.0f);
        this.host.dispatchAnimationFinished(this.viewHolder);
        // The holder leaves animatingHolders before dispatchFinishedIfDone runs, so that check
        // already sees this removal.
        this.host.animatingHolders.remove(this.viewHolder);
        ItemAnimatorBase.dispatchFinishedIfDone(this.host);
    }
}
