/*
 * Applies list-change operations to a RecyclerView's current state. dispatchUpdate routes each op
 * by its cmd code to one of four calls on the view's 㑭 field. markItemMoved, markRangeUpdated and
 * offsetPositions each walk the attached children reached through 䂠 and then the holder list in
 * the recycler ㅛ, adjusting holders whose ࠁ value falls in the affected range.
 * findViewHolderForPosition looks up an attached holder by that same ࠁ value. The three
 * mark/offset methods end by setting a flag on the RecyclerView (㳧 or 㑪), and the move and offset
 * methods also request a layout.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterHelperCallback implements AdapterUpdateHelper.Callback {
   /**
    * The single view that every callback reads and changes; it is set once in the constructor.
    */
   public final RecyclerView recyclerView;

   public AdapterHelperCallback(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   // Forwards the op to the layout manager according to its command
   public void dispatchUpdate(AdapterUpdateHelper.UpdateOp op) {
      // Only cmd values 1, 2, 4 and 8 reach a call, each on a different method of view.㑭 with the
      // op's start and count. Value 4 also passes the payload, 8 adds a fixed 1, and any other
      // value is ignored.
      int cmd = op.cmd;
      if (cmd != 1) {
         if (cmd != 2) {
            if (cmd != 4) {
               if (cmd == 8) {
                  RecyclerView view = this.recyclerView;
                  view.㑭.ᜄ(view, op.positionStart, op.itemCount, 1);
               }
            } else {
               RecyclerView view = this.recyclerView;
               view.㑭.ጥ(view, op.positionStart, op.itemCount, op.payload);
            }
         } else {
            RecyclerView view = this.recyclerView;
            view.㑭.ߙ(view, op.positionStart, op.itemCount);
         }
      } else {
         RecyclerView view = this.recyclerView;
         view.㑭.㥼(view, op.positionStart, op.itemCount);
      }
   }

   // Prefers a holder whose view is not hidden; a hidden match is not returned
   public RecyclerView.a0 findViewHolderForPosition(int position) {
      RecyclerView view = this.recyclerView;
      int childCount = view.䂠.ᤚ();
      RecyclerView.a0 match = null;
      // Scans attached children for a holder whose ࠁ equals position and whose ⴼ() is false. The
      // first such holder failing the 㛇 check ends the scan, while one passing it is only
      // remembered and may be replaced by a later match.
      for (int index = 0; index < childCount; index++) {
         RecyclerView.a0 holder = RecyclerView.ᦚ(view.䂠.㬍(index));
         if (holder != null && !holder.ⴼ() && holder.ࠁ == position) {
            if (!view.䂠.㛇(holder.Ꮆ)) {
               match = holder;
               break;
            }
            match = holder;
         }
      }
      if (match == null) {
         return null;
      }
      // A remembered match that still passes 㛇 means no acceptable holder was found. With two
      // matches at position 5 where only the first passes 㛇, the second is returned; with only the
      // first, the result is null.
      if (this.recyclerView.䂠.㛇(match.Ꮆ)) {
         return null;
      }
      return match;
   }

   /**
    * Touches holders between from and to inclusive: the holder at from is passed to - from, and
    * the rest are passed one step the other way. For from=2, to=5 the holder at 2 gets 3 and those
    * at 3, 4, 5 get -1; for from=5, to=2 the holder at 5 gets -3 and those at 2, 3, 4 get 1.
    */
   public void markItemMoved(int from, int to) {
      RecyclerView view = this.recyclerView;
      int childCount = view.䂠.ᤚ();
      int cachedOffset = -1;
      int start;
      int end;
      int childOffset;
      if (from < to) {
         start = from;
         end = to;
         childOffset = -1;
      } else {
         end = from;
         start = to;
         childOffset = 1;
      }

      for (int index = 0; index < childCount; index++) {
         RecyclerView.a0 holder = RecyclerView.ᦚ(view.䂠.㬍(index));
         if (holder != null) {
            int position = holder.ࠁ;
            if (position >= start && position <= end) {
               if (position == from) {
                  holder.ᨸ(to - from, false);
               } else {
                  holder.ᨸ(childOffset, false);
               }
               // Set whenever an attached holder in the range is touched; left unchanged if none
               // is.
               view.㚏.䂠 = true;
            }
         }
      }

      // The recycler's ㅛ list gets the same range and offsets. cachedOffset starts at -1 and
      // becomes 1 only when from is not less than to, matching childOffset.
      RecyclerView.t recycler = view.ㅛ;
      int cachedStart;
      int cachedEnd;
      if (from < to) {
         cachedStart = from;
         cachedEnd = to;
      } else {
         cachedEnd = from;
         cachedStart = to;
         cachedOffset = 1;
      }

      int size = recycler.ㅛ.size();
      for (int index = 0; index < size; index++) {
         RecyclerView.a0 holder = recycler.ㅛ.get(index);
         if (holder != null) {
            int position = holder.ࠁ;
            if (position >= cachedStart && position <= cachedEnd) {
               if (position == from) {
                  holder.ᨸ(to - from, false);
               } else {
                  holder.ᨸ(cachedOffset, false);
               }
            }
         }
      }

      view.requestLayout();
      this.recyclerView.㳧 = true;
   }

   public void markRangeUpdated(int positionStart, int itemCount, Object payload) {
      RecyclerView view = this.recyclerView;
      int childCount = view.䂠.ᤚ();
      // Positions qualify in the half-open range from positionStart up to positionEnd: start 3 and
      // count 2 give end 5, so 3 and 4 qualify and 5 does not.
      int positionEnd = itemCount + positionStart;

      for (int index = 0; index < childCount; index++) {
         View child = view.䂠.㬍(index);
         RecyclerView.a0 holder = RecyclerView.ᦚ(child);
         // Holders for which ן() is true are skipped here, but the recycler loop below has no such
         // check.
         if (holder != null && !holder.ן()) {
            int position = holder.ࠁ;
            if (position >= positionStart && position < positionEnd) {
               // Each matching attached holder gets Ԑ(2), receives the payload through 㦡, and has
               // its layout params' ㅛ flag set.
               holder.Ԑ(2);
               holder.㦡(payload);
               ((RecyclerView.n) child.getLayoutParams()).ㅛ = true;
            }
         }
      }

      RecyclerView.t recycler = view.ㅛ;
      int size = recycler.ㅛ.size();
      // Walks backward, so that if recycler.㬍(size) shrinks the list, the indices still to visit
      // are unaffected.
      while (--size >= 0) {
         RecyclerView.a0 holder = recycler.ㅛ.get(size);
         if (holder == null) {
            continue;
         }
         int position = holder.ࠁ;
         if (position >= positionStart && position < positionEnd) {
            holder.Ԑ(2);
            recycler.㬍(size);
         }
      }
      // Set on the view even when no holder matched.
      this.recyclerView.㑪 = true;
   }

   /**
    * Every holder at or after positionStart is passed itemCount. With positionStart 4 and
    * itemCount 2, holders at 4 and 7 are passed 2, and a holder at 3 is untouched.
    */
   public void offsetPositions(int positionStart, int itemCount) {
      RecyclerView view = this.recyclerView;
      int childCount = view.䂠.ᤚ();

      for (int index = 0; index < childCount; index++) {
         RecyclerView.a0 holder = RecyclerView.ᦚ(view.䂠.㬍(index));
         // Attached holders for which ן() is true are skipped, and the rest pass false to ᨸ,
         // whereas the recycler loop below passes true.
         if (holder != null && !holder.ן() && holder.ࠁ >= positionStart) {
            holder.ᨸ(itemCount, false);
            view.㚏.䂠 = true;
         }
      }

      RecyclerView.t recycler = view.ㅛ;
      int size = recycler.ㅛ.size();

      for (int index = 0; index < size; index++) {
         RecyclerView.a0 holder = recycler.ㅛ.get(index);
         if (holder != null && holder.ࠁ >= positionStart) {
            holder.ᨸ(itemCount, true);
         }
      }

      // As in markItemMoved, layout is requested and 㳧 is set even when no holder was in range.
      view.requestLayout();
      this.recyclerView.㳧 = true;
   }
}
