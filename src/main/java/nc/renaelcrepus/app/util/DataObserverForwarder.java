/*
 * Adapts ListUpdateListener callbacks onto a RecyclerView adapter by calling the matching notify
 * method with the same arguments.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public final class DataObserverForwarder implements ListUpdateListener {
   public final RecyclerView.Adapter delegate;

   @Override
   public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      this.delegate.notifyItemRangeChanged(positionStart, itemCount, payload);
   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      this.delegate.notifyItemRangeInserted(positionStart, itemCount);
   }

   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      this.delegate.notifyItemRangeRemoved(positionStart, itemCount);
   }

   /**
    * The move callback carries no count, so it maps to notifyItemMoved for a single item.
    */
   @Override
   public void onItemRangeMoved(int fromPosition, int toPosition) {
      this.delegate.notifyItemMoved(fromPosition, toPosition);
   }

   public DataObserverForwarder(RecyclerView.Adapter adapter) {
      this.delegate = adapter;
   }
}
