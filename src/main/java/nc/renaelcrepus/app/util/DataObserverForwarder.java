package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public final class DataObserverForwarder implements ListUpdateListener {
   public final RecyclerView.e delegate;

   @Override
   public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      this.delegate.㦡.ࠁ(positionStart, itemCount, payload);
   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      this.delegate.㦡.㬼(positionStart, itemCount);
   }

   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      this.delegate.㦡.ㅛ(positionStart, itemCount);
   }

   @Override
   public void onItemRangeMoved(int fromPosition, int toPosition) {
      this.delegate.㦡.䂠(fromPosition, toPosition);
   }

   public DataObserverForwarder(RecyclerView.e adapter) {
      this.delegate = adapter;
   }
}
