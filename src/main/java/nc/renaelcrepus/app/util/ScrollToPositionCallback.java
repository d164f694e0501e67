/*
 * Handler callback that scrolls the owner's list so that the item at position, plus up to offset
 * items after it, come into view.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Message;

public class ScrollToPositionCallback implements Handler.Callback {
    public final ItemAdapter owner;
    public final int position;
    public final int offset;

    @Override
    public boolean handleMessage(Message msg) {
        FlexibleSelectionAdapter adapter = owner;
        // Returns false, leaving the message unconsumed, while the adapter is not attached to a
        // RecyclerView.
        if(adapter.recyclerView == null) { // not attached to a RecyclerView
            return false;
        }

        int mFirstVisibleItem = adapter.getLayoutHelper().findFirstVisiblePosition();
        int mLastVisibleItem = owner.getLayoutHelper().findLastVisiblePosition();

        // Example: position 10, offset 3, first visible 5, last visible 11 gives a space of 2. The
        // step is min(10 - 5, 2) = 2, so the target is 7. With a span count of 3, the step becomes
        // 2 % 3 + 3 = 5, so the target is 10.
        int spaceToBottom = position + offset - mLastVisibleItem;
        if(spaceToBottom > 0) {
            int temporaryPosition = Math.min(position - mFirstVisibleItem, Math.max(0, spaceToBottom));
            int spanCount = owner.getLayoutHelper().getSpanCount();
            if(spanCount > 1) {
                temporaryPosition = temporaryPosition % spanCount + spanCount;
            }

            // need to scroll
            int newPosition = mFirstVisibleItem + temporaryPosition;
            ItemAdapter.scrollTo(this.owner, newPosition);
        } else if(position < mFirstVisibleItem) {
            // need to scroll
            ItemAdapter.scrollTo(this.owner, position);

        }
        // The message is consumed whether or not a scroll was needed.
        return true;
    }


    public ScrollToPositionCallback(final ItemAdapter owner, final int position, final int offset) {
        this.owner = owner;
        this.position = position;
        this.offset = offset;
    }

}
