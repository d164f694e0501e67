/*
 * A list row showing a title, a subtitle and a ThreeStateView whose state follows the mutable
 * enabled flag. createViewHolder builds an ImportNumbersHolder that looks up its three views once.
 * bindViewHolder then copies the item's text and state into them. Equality is identity, so each
 * instance is a separate row.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class ImportNumbersItem extends BaseSelectableItem {
   /**
    * Not final: it can change after construction, and the new value shows only on the next bind.
    */
   public boolean enabled;
   public final String subtitle;
   public final String title;

   @Override
   public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      Checks.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ImportNumbersItem.ImportNumbersHolder holder = (ImportNumbersItem.ImportNumbersHolder)viewHolder;
      holder.titleView.setText(this.title);
      holder.subtitleView.setText(this.subtitle);
      ThreeStateView stateView = holder.stateView;
      byte state;
      // Only states 0 (enabled) and 1 (disabled) are ever set here. The view's remaining state is
      // not used by this item.
      if(this.enabled) {
         state = 0;
      } else {
         state = 1;
      }

      stateView.setState(state);
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
      Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new ImportNumbersItem.ImportNumbersHolder(view, adapter);
   }

   public boolean equals(Object other) {
      boolean same;
      if(this == other) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   /**
    * Every instance shares one hash. That stays consistent with identity equality, since equal
    * objects are then the same object.
    */
   public int hashCode() {
      return ImportNumbersItem.class.hashCode();
   }

   @Override
   public int getLayoutRes() {
      return R.layout.call_assistant_import_numbers_item;
   }

   public ImportNumbersItem(String title, String subtitle) {
      super();
      Checks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.title = title;
      this.subtitle = subtitle;
   }

   public static final class ImportNumbersHolder extends BaseViewHolder {
      public final TextView titleView;
      public final TextView subtitleView;
      public final ThreeStateView stateView;

      public ImportNumbersHolder(View view, ItemAdapter<?> adapter) {
         super(view, adapter, false);
         Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View found = view.findViewById(R.id.title_label);
         // Each lookup is checked before the cast, so a layout lacking one of these ids fails when
         // the holder is built, not at bind time.
         Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.titleView = (TextView)found;
         found = view.findViewById(R.id.subtitle_label);
         Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.subtitleView = (TextView)found;
         found = view.findViewById(R.id.three_state_view);
         Checks.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.stateView = (ThreeStateView)found;
      }
   }
}
