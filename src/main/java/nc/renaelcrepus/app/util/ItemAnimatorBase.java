/*
 * Animates RecyclerView item changes in two steps. First, animateRemove, animateAdd, animateMove
 * and animateChange record the holder and set its view to its starting alpha or translation. Then
 * runPendingAnimations starts removals at once, hands moves and changes to runnables after the
 * remove time, and starts additions after the remove time plus the longer of the move and change
 * times. Waiting and running holders live in shared lists that endAnimation and endAnimations
 * drain, dispatching each holder's finished callback. isRunning reads all of these lists, so
 * dispatchFinishedIfDone reports the overall end only once every list is empty.
 */
package nc.renaelcrepus.app.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose add and remove animations come from the hooks {@link #prepareAnimation},
 * {@link #animateRemove(RecyclerView.ViewHolder, int)} and {@link #animateAdd(RecyclerView.ViewHolder, int)}
 * (a fade by default); moves and changes are animated by {@link DispatchChangesRunnable} and {@link PendingChangesRunnable}.
 */
public class ItemAnimatorBase extends SimpleItemAnimator {

    /**
     * Base of ChangeInfo: viewHolder is the holder a record is filed under, which is the moved
     * holder for a move and the new holder for a change.
     */
    public static class ItemHolderInfo {
        public RecyclerView.ViewHolder viewHolder;
    }

    /** A move (holder from/to) or a change (oldHolder replaced by newHolder, which is also the viewHolder). */
    public static class ChangeInfo extends ItemHolderInfo {
        /**
         * Set only for moves; endAnimation and endAnimations find move records through this field.
         */
        public RecyclerView.ViewHolder holder;
        /**
         * For changes, endChangeAnimationIfNecessary sets each side to null as it finishes, and
         * the record leaves its list once both are null.
         */
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        /**
         * For a move, fromX and fromY already include the view's translation at the time
         * animateMove was called.
         */
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;
    }

    /** Animation listener that does nothing unless overridden. */
    public static class Listener implements ViewPropertyAnimatorListener {
        public final RecyclerView.ViewHolder viewHolder;

        public Listener(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    /** Ends the remove animation of the holder. */
    public class SlideOutListener extends Listener {
        public SlideOutListener(RecyclerView.ViewHolder viewHolder) {
            super(viewHolder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(viewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancel only resets alpha and translation here; the finished dispatch and the
            // removal from running happen in onAnimationEnd.
            clear(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            // ViewCompat.animate hands back the same animator for a view each time, so the
            // listener is detached before anything else to keep it from hearing later animations
            // on this view.
            ViewCompat.animate(view).setListener(null);
            clear(view);
            dispatchRemoveFinished(viewHolder);
            // The holder leaves running before dispatchFinishedIfDone, so isRunning sees the list
            // empty when this was the last animation.
            running.remove(viewHolder);
            dispatchFinishedIfDone(ItemAnimatorBase.this);
        }
    }

    /** Ends the add animation of the holder. */
    public class SlideInListener extends Listener {
        public SlideInListener(RecyclerView.ViewHolder viewHolder) {
            super(viewHolder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(viewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            dispatchAddFinished(viewHolder);
            // As in SlideOutListener, the holder leaves running first so the finished check that
            // follows can see that nothing is left.
            running.remove(viewHolder);
            dispatchFinishedIfDone(ItemAnimatorBase.this);
        }
    }

    /** Length of the add or remove animation being started. */
    public long duration = 300;
    /** Length of the move animations being started. */
    public long moveDuration = 250;
    public TimeInterpolator interpolator = new ValueAnimator().getInterpolator();
    /** Move batches waiting to run or running. */
    public final ArrayList<ArrayList<ChangeInfo>> pendingChanges = new ArrayList<>();
    /** Change batches waiting to run or running. */
    public final ArrayList<ArrayList<ChangeInfo>> pendingChangeMap = new ArrayList<>();
    /** Holders whose move animation runs. */
    public final ArrayList<RecyclerView.ViewHolder> animations = new ArrayList<>();
    /** Holders whose change animation runs. */
    public final ArrayList<RecyclerView.ViewHolder> animatingHolders = new ArrayList<>();
    /** The same list: the new holder of a change leaves it when its animation ends. */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = animatingHolders;

    /**
     * These four lists hold what was recorded since the last runPendingAnimations, which copies or
     * starts their contents and then clears them.
     */
    private final ArrayList<RecyclerView.ViewHolder> removals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
    private final ArrayList<ChangeInfo> moves = new ArrayList<>();
    private final ArrayList<ChangeInfo> changes = new ArrayList<>();
    /**
     * Addition batches waiting for their delayed start; the add runnable empties and drops its
     * batch, and until then endAnimation can still finish holders found here.
     */
    private final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionBatches = new ArrayList<>();
    /** Holders whose add or remove animation runs. */
    private final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    /**
     * Called after each holder finishes, so dispatchAnimationsFinished fires only once isRunning
     * finds every list empty; it is static so the inner listeners can pass the outer instance.
     */
    public static void dispatchFinishedIfDone(ItemAnimatorBase animator) {
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }

    /**
     * Sets alpha to 1 and translation to 0, the resting state a view needs once any of these
     * animations ends or is cancelled.
     */
    private static void clear(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    // ------------------------------------------------------------------ hooks

    /** Puts the holder's view where its add animation starts; false keeps the default fade. */
    public boolean prepareAnimation(RecyclerView.ViewHolder viewHolder) {
        // A subclass that returns true must set the start state itself, because animateAdd then
        // skips setting alpha to 0 and the default add only fades alpha up to 1.
        return false;
    }

    /** Starts the remove animation of the holder (its listener must be a {@link SlideOutListener}). */
    public void animateRemove(RecyclerView.ViewHolder viewHolder, int position) {
        // position is the holder's index within its batch, which a subclass can use to stagger
        // items; the default ignores it.
        ViewAnimator animator = ViewAnimatorFactory.animate(viewHolder.itemView);
        animator.alpha(0f);
        // duration holds getRemoveDuration here, because runPendingAnimations sets the field just
        // before calling this.
        animator.duration(duration);
        animator.setListener(new SlideOutListener(viewHolder));
        animator.start();
    }

    /** Starts the add animation of the holder (its listener must be a {@link SlideInListener}). */
    public void animateAdd(RecyclerView.ViewHolder viewHolder, int position) {
        ViewAnimator animator = ViewAnimatorFactory.animate(viewHolder.itemView);
        animator.alpha(1f);
        // duration holds getAddDuration here, because the add runnable sets it before its loop.
        animator.duration(duration);
        animator.setListener(new SlideInListener(viewHolder));
        animator.start();
    }

    // ------------------------------------------------------------------ SimpleItemAnimator

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any earlier animation is ended first, so the holder leaves every other list before it is
        // queued; the animation starts only in runPendingAnimations, and returning true asks
        // RecyclerView to call it.
        endAnimation(holder);
        removals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The view is reset and then hidden, so the default fade starts from alpha 0 with no stale
        // translation.
        clear(holder.itemView);
        if (!prepareAnimation(holder)) {
            holder.itemView.setAlpha(0f);
        }
        additions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation makes the start point where the view is on screen, so an
        // interrupted move goes on from there; for example, fromY 100 with translationY -40 gives
        // 60.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // The translation is read before this call because endAnimation zeroes it when the holder
        // already had a queued move.
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // A zero delta needs no animation: the move is reported finished at once, and false tells
        // RecyclerView that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Offsetting by the negative delta keeps the view at its old spot after layout; for
            // example, fromX 0 and toX 50 give translationX -50.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ChangeInfo info = new ChangeInfo();
        info.holder = holder;
        info.viewHolder = holder;
        info.fromX = fromX;
        info.fromY = fromY;
        info.toX = toX;
        info.toY = toY;
        moves.add(info);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides means only its position changed, so it is handled as a
        // move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.itemView;
        // endAnimation resets the old view's translation and alpha, so they are saved first and
        // put back, and the change starts from the view's on-screen state.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        endAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        // The delta is measured from the old view's on-screen spot; for example, fromX 0, toX 100
        // and translationX 20 give 80, with the cast dropping any fraction.
        int deltaX = (int) (toX - fromX - translationX);
        int deltaY = (int) (toY - fromY - translationY);
        // newHolder may be null, and then only the old side is recorded; otherwise the new view is
        // moved onto the old view's on-screen spot and hidden at alpha 0.
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0f);
        }
        ChangeInfo info = new ChangeInfo();
        info.oldHolder = oldHolder;
        info.newHolder = newHolder;
        info.viewHolder = newHolder;
        info.fromX = fromX;
        info.fromY = fromY;
        info.toX = toX;
        info.toY = toY;
        changes.add(info);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The flags are read before the lists are cleared below, because the later phases use them
        // to pick their delays.
        boolean hasRemovals = !removals.isEmpty();
        boolean hasMoves = !moves.isEmpty();
        boolean hasChanges = !changes.isEmpty();
        boolean hasAdditions = !additions.isEmpty();
        if (!hasRemovals && !hasMoves && !hasChanges && !hasAdditions) {
            return;
        }
        // duration is shared with the animateRemove and animateAdd hooks, so it is set to the
        // remove time here and to the add time inside the add runnable.
        duration = getRemoveDuration();
        for (int i = 0; i < removals.size(); i++) {
            RecyclerView.ViewHolder holder = removals.get(i);
            // Each holder joins running before its animation starts, so isRunning stays true until
            // its listener removes it.
            running.add(holder);
            animateRemove(holder, i);
        }
        removals.clear();
        if (hasMoves) {
            // The batch is a copy, so moves recorded after this call form a new batch; it stays in
            // pendingChanges so endAnimation can finish its holders while it waits.
            ArrayList<ChangeInfo> batch = new ArrayList<>(moves);
            pendingChanges.add(batch);
            moves.clear();
            moveDuration = getMoveDuration();
            Runnable mover = new DispatchChangesRunnable(this, batch);
            if (hasRemovals) {
                // With removals, moves wait for the remove time; the first holder's view only
                // serves as the host for posting the runnable.
                ViewCompat.postOnAnimationDelayed(batch.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        if (hasChanges) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(changes);
            pendingChangeMap.add(batch);
            changes.clear();
            Runnable changer = new PendingChangesRunnable(this, batch);
            if (hasRemovals) {
                // The runnable is posted on the old holder's view because newHolder may be null.
                ViewCompat.postOnAnimationDelayed(batch.get(0).oldHolder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
        if (hasAdditions) {
            ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>(additions);
            additionBatches.add(batch);
            additions.clear();
            // The runnable clears and drops its batch after starting the animations, since from
            // then on each holder is tracked in running.
            Runnable adder = () -> {
                duration = getAddDuration();
                for (int i = 0; i < batch.size(); i++) {
                    RecyclerView.ViewHolder holder = batch.get(i);
                    running.add(holder);
                    animateAdd(holder, i);
                }
                batch.clear();
                additionBatches.remove(batch);
            };
            if (hasRemovals || hasMoves || hasChanges) {
                // For example, remove 120, move 250 and change 300 give 120 + 300 = 420; with no
                // removals the delay is just the longer of the move and change times.
                long delay = (hasRemovals ? getRemoveDuration() : 0)
                        + Math.max(hasMoves ? getMoveDuration() : 0, hasChanges ? getChangeDuration() : 0);
                ViewCompat.postOnAnimationDelayed(batch.get(0).itemView, adder, delay);
            } else {
                adder.run();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Cancels the view's property animation, then finishes the holder in every list it may sit
        // in, dispatching the matching finished callback for each.
        view.animate().cancel();
        // The loops run backwards so that removing an element does not skip the next one.
        for (int i = moves.size() - 1; i >= 0; i--) {
            if (moves.get(i).holder == item) {
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                dispatchMoveFinished(item);
                moves.remove(i);
            }
        }
        endChangeAnimation(changes, item);
        if (removals.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        if (additions.remove(item)) {
            clear(view);
            dispatchAddFinished(item);
        }
        // Change batches are trimmed holder by holder, and a batch is dropped once it holds no
        // records.
        for (int i = pendingChangeMap.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> batch = pendingChangeMap.get(i);
            endChangeAnimation(batch, item);
            if (batch.isEmpty()) {
                pendingChangeMap.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> batch = pendingChanges.get(i);
            for (int j = batch.size() - 1; j >= 0; j--) {
                if (batch.get(j).holder == item) {
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    dispatchMoveFinished(item);
                    batch.remove(j);
                    if (batch.isEmpty()) {
                        pendingChanges.remove(i);
                    }
                    // Only the first match in each move batch is finished before the scan moves on
                    // to the next batch.
                    break;
                }
            }
        }
        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> batch = additionBatches.get(i);
            if (batch.remove(item)) {
                clear(view);
                dispatchAddFinished(item);
                if (batch.isEmpty()) {
                    additionBatches.remove(i);
                }
            }
        }
        // This may be the last holder, so the overall finish is checked here.
        dispatchFinishedIfDone(this);
    }

    private void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo info = infoList.get(i);
            if (endChangeAnimationIfNecessary(info, item)) {
                // A record stays until both of its sides are finished; ending only the old holder
                // leaves the record with newHolder still set.
                if (info.oldHolder == null && info.newHolder == null) {
                    infoList.remove(info);
                }
            }
        }
    }

    private boolean endChangeAnimationIfNecessary(ChangeInfo info, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        // A null item matches nothing; endAnimations passes sides that may already be null.
        if (item == null) {
            return false;
        }
        // newHolder is checked first, and oldItem tells dispatchChangeFinished which side
        // finished.
        if (info.newHolder == item) {
            info.newHolder = null;
        } else if (info.oldHolder == item) {
            info.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        clear(item.itemView);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public boolean isRunning() {
        // Covers queued lists, batches waiting on a delay, and holders whose animation is running.
        return !removals.isEmpty() || !additions.isEmpty() || !moves.isEmpty() || !changes.isEmpty()
                || !running.isEmpty() || !animations.isEmpty() || !animatingHolders.isEmpty()
                || !pendingChanges.isEmpty() || !pendingChangeMap.isEmpty() || !additionBatches.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Queued items never started, so they are only reset where needed and reported finished.
        for (int i = moves.size() - 1; i >= 0; i--) {
            ChangeInfo info = moves.get(i);
            info.holder.itemView.setTranslationY(0f);
            info.holder.itemView.setTranslationX(0f);
            dispatchMoveFinished(info.holder);
        }
        moves.clear();
        for (int i = removals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(removals.get(i));
        }
        removals.clear();
        for (int i = additions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = additions.get(i);
            clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        additions.clear();
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo info = changes.get(i);
            // Both sides are ended; a side that is already null returns false in
            // endChangeAnimationIfNecessary.
            endChangeAnimationIfNecessary(info, info.oldHolder);
            endChangeAnimationIfNecessary(info, info.newHolder);
        }
        changes.clear();
        // Returns without dispatchAnimationsFinished when nothing was waiting in a batch or
        // running.
        if (!isRunning()) {
            return;
        }
        for (ArrayList<ChangeInfo> batch : pendingChanges) {
            for (ChangeInfo info : batch) {
                info.holder.itemView.setTranslationY(0f);
                info.holder.itemView.setTranslationX(0f);
                dispatchMoveFinished(info.holder);
            }
            batch.clear();
        }
        pendingChanges.clear();
        for (ArrayList<RecyclerView.ViewHolder> batch : additionBatches) {
            for (RecyclerView.ViewHolder holder : batch) {
                clear(holder.itemView);
                dispatchAddFinished(holder);
            }
            batch.clear();
        }
        additionBatches.clear();
        for (ArrayList<ChangeInfo> batch : pendingChangeMap) {
            for (ChangeInfo info : batch) {
                endChangeAnimationIfNecessary(info, info.oldHolder);
                endChangeAnimationIfNecessary(info, info.newHolder);
            }
            batch.clear();
        }
        pendingChangeMap.clear();
        // Started animations are cancelled through view.animate(); these three lists are not
        // cleared here.
        cancelAll(running);
        cancelAll(animations);
        cancelAll(animatingHolders);
        dispatchAnimationsFinished();
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            holders.get(i).itemView.animate().cancel();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // A non-empty payload lets the same holder be rebound in place, so animateChange receives
        // oldHolder == newHolder and takes the move path.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
