/*
 * Waits until a RecyclerView and its items have settled before reporting a swipe. Each run checks
 * that the list is attached, the holder is not settled and still has an adapter position. It then
 * reports only if the item animator is idle and every entry in owner.items is done. If it cannot
 * report yet, it reposts itself to try again on a later frame; if the first checks fail, it stops
 * without reposting.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeSettleRunnable implements Runnable {
    public final ItemData owner;
    public final ItemData.Holder holder;
    public final int position;

    public SwipeSettleRunnable(ItemData itemData, ItemData.Holder holder, int position) {
        this.owner = itemData;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // An adapter position of -1 is RecyclerView.NO_POSITION, meaning the holder is no longer
        // bound to an item, so the runnable ends here.
        if (this.owner.recyclerView != null && this.owner.recyclerView.isAttachedToWindow() && !this.holder.settled && this.holder.viewHolder.getAdapterPosition() != -1) {
            RecyclerView.ItemAnimator itemAnimator = this.owner.recyclerView.getItemAnimator();
            if (itemAnimator == null || !itemAnimator.isRunning()) {
                ItemData itemData = this.owner;
                int i = 0;
                int size = itemData.items.size();
                // Scans the items in order; the first one not done breaks out to the repost below,
                // and reaching the end means all items are done.
                while (true) {
                    if (i >= size) {
                        ItemData.Callback callback = this.owner.callback;
                        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
                        int pos = this.position;
                        SwipeHelper helper = (SwipeHelper) callback;
                        if (helper != null) {
                            // The listener hears only about rows whose content is still
                            // translated, receiving the holder's current adapter position and the
                            // position captured at construction.
                            if ((viewHolder instanceof SwipeHelper.Holder) && ((SwipeHelper.Holder) viewHolder).getContentView().getTranslationX() != 0.0f) {
                                ItemAdapter.SwipeListener listener = ((ItemAdapter) helper.owner).swipeListener;
                                if (listener != null) {
                                    listener.onSwipe(viewHolder.getAdapterPosition(), pos);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        throw null;
                    } else if (!itemData.items.get(i).done) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // Reached while the item animator is running or some item is not done; posting again
            // retries after the current frame.
            this.owner.recyclerView.post(this);
        }
    }
}
