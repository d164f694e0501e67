/*
 * Queues removals in animateRemove and starts their fades together in runPendingAnimations, while
 * the default animator still handles adds, moves and changes. Ending one or all animations
 * finishes queued removals and restores full alpha, so recycled views are not left invisible.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The default item animator, with removed items fading out through {@link ViewAnimatorListener}. */
public class ListItemAnimator extends DefaultItemAnimator {
    /** Holders whose remove animation runs. */
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends anything already running on the holder first so two animations never drive the same
        // view.
        endAnimation(holder);
        pendingRemovals.add(holder);
        // Returning true tells RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            removeAnimations.add(holder);
            // Alpha is set back to 1 at the end so the view can be reused for another item.
            animation.setDuration(getRemoveDuration())
                    .alpha(0f)
                    .setListener(new ViewAnimatorListener(this, holder, 0, view, 0, animation))
                    .withEndAction(() -> view.setAlpha(1f))
                    .start();
        }
        pendingRemovals.clear();
        super.runPendingAnimations();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // A removal that is still queued has no fade to end it, so it is reported finished here;
        // otherwise RecyclerView would keep waiting for it.
        if (pendingRemovals.remove(item)) {
            dispatchRemoveFinished(item);
        }
        super.endAnimation(item);
        item.itemView.setAlpha(1f);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            dispatchRemoveFinished(holder);
        }
        pendingRemovals.clear();
        // Running fades are cancelled and their views made opaque again.
        for (int i = removeAnimations.size() - 1; i >= 0; i--) {
            View view = removeAnimations.get(i).itemView;
            view.animate().cancel();
            view.setAlpha(1f);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Counts queued and fading removals too, so RecyclerView waits for them.
        return !pendingRemovals.isEmpty() || !removeAnimations.isEmpty() || super.isRunning();
    }
}
