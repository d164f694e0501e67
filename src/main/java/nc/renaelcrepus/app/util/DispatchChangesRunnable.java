/*
 * Starts the move animations for one queued batch of item changes and then discards the batch. For
 * each ChangeInfo it computes the x and y offsets and adds the holder to the owner's animations.
 * It then starts a ViewAnimator that lasts the owner's moveDuration, with a
 * RecyclerAnimatorListener that receives the offsets. When all are started, the batch is emptied
 * and removed from the owner's pendingChanges.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class DispatchChangesRunnable implements Runnable {
    public final ItemAnimatorBase adapter;
    public final ArrayList changes;

    public DispatchChangesRunnable(ItemAnimatorBase itemAnimatorBase, ArrayList arrayList) {
        this.adapter = itemAnimatorBase;
        this.changes = arrayList;
    }

    @Override
    public void run() {
        Iterator it = this.changes.iterator();
        while (it.hasNext()) {
            ItemAnimatorBase itemAnimatorBase = this.adapter;
            ItemAnimatorBase.ChangeInfo changeInfo = (ItemAnimatorBase.ChangeInfo) it.next();
            if (itemAnimatorBase != null) {
                RecyclerView.ViewHolder viewHolder = changeInfo.holder;
                int i = changeInfo.fromX;
                int i2 = changeInfo.fromY;
                int i3 = changeInfo.toX;
                int i4 = changeInfo.toY;
                View view = viewHolder.itemView;
                // Offsets are end minus start. For example, fromX 0, toX 120, fromY 40, toY 40
                // gives 120 and 0, so only translationX is set to 0 and the listener receives 120
                // and 0.
                int i5 = i3 - i;
                int i6 = i4 - i2;
                if (i5 != 0) {
                    ViewAnimatorFactory.create(view).setTranslationX(0.0f);
                }
                if (i6 != 0) {
                    ViewAnimatorFactory.create(view).setTranslationY(0.0f);
                }
                itemAnimatorBase.animations.add(changeInfo.holder);
                ViewAnimator create = ViewAnimatorFactory.create(changeInfo.holder.itemView);
                create.setDuration(itemAnimatorBase.moveDuration);
                RecyclerAnimatorListener listener = new RecyclerAnimatorListener(itemAnimatorBase, viewHolder, i5, i6, create);
                // viewRef.get() can yield null; in that case the animator still starts, but with
                // no listener attached.
                View animatedView = create.viewRef.get();
                if (animatedView != null) {
                    create.attachListener(animatedView, listener);
                }
                create.start();
            } else {
                throw null;
            }
        }
        // Runs only after every change in the batch has been started.
        this.changes.clear();
        this.adapter.pendingChanges.remove(this.changes);
    }
}
