/*
 * A RecyclerView row whose text, icon and visible views are chosen in bindViewHolder from its type
 * string and dangerous flag. Binding stores the holder in currentHolder and wires the action
 * button. A click may set one of two preference flags and log an event, then calls startAnimation.
 * That fades the action view out and the danger view in. When the fade ends, SlideOutListener
 * slides the row off to the left and hands the item to the callback given to the constructor.
 */
package nc.renaelcrepus.app.util;

import android.view.animation.PathInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AntivirusDangerItem extends BaseSelectableItem {
   /**
    * Set on every bind and read by startAnimation; null until the first bind, after which it
    * points at the most recently bound holder.
    */
   public AntivirusDangerHolder currentHolder;
   /**
    * Invoked with this item once the slide-out animation ends.
    */
   public final ValueTransform<BaseSelectableItem<?>, Unit> callback;
   public final boolean dangerous;
   public final String type;

   // Fades the action view out during the first half, then fades the danger view in.
   public static final void applyAlphaFrame(AntivirusDangerHolder holder, ValueAnimator animator) {
      Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue != null) {
         // The value runs from 0 to 2 after the interpolator shapes it. At 0.5 the action view has
         // alpha 0.5. At 1.5 the action view is fully transparent and the danger view has alpha
         // 0.5.
         float progress = ((Float)animatedValue).floatValue();
         if(progress <= 1.0F) {
            holder.actionView.setAlpha(1.0F - progress);
         } else {
            holder.actionView.setAlpha(0.0F);
            // Forced visible on every frame past 1, because bind leaves it gone (8) for rows that
            // show the action button.
            holder.dangerView.setVisibility(0);
            holder.dangerView.setAlpha(progress - 1.0F);
         }
      } else {
         // An animator that yields no animated value is treated as a hard error rather than
         // skipped.
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   public static final void onActionClick(AntivirusDangerItem item, View view) {
      Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String itemType = item.type;
      // The type is checked against two decoded constants in turn. A type matching neither skips
      // the preference write and logging but still animates.
      boolean isFirstType = Checks.areEqual(itemType, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String eventName;
      if(isFirstType) {
         Preferences.setPrimaryFlag(true);
         eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
         Analytics.logEvent(eventName);
      } else if(Checks.areEqual(itemType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         Preferences.setSecondaryFlag(true);
         eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
         Analytics.logEvent(eventName);
      }

      // Reached on every branch, so any click on the action view starts the fade.
      item.startAnimation();
   }

   public final void startAnimation() {
      AntivirusDangerHolder holder = this.currentHolder;
      // Does nothing if the item was never bound, because there are no views to animate yet.
      if(holder != null) {
         // One animator spans 0 to 2, so a single 500 ms run drives both the fade-out and the
         // fade-in phase.
         ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 2.0F});
         animator.setDuration(500L);
         animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
         animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
               AntivirusDangerItem.applyAlphaFrame(holder, animation);
            }
         });
         // The end listener gets the same holder as the update listener, so the slide moves the
         // row that was just faded.
         animator.addListener(new SlideOutListener(holder, this));
         animator.start();
      }

   }

   @Override
   public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      AntivirusDangerHolder holder = (AntivirusDangerHolder)viewHolder;
      Checks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Kept so that a later click can animate the row this item is currently shown in.
      this.currentHolder = holder;
      String itemType = this.type;
      // Picks a branch by comparing the string's hash first and confirming with equals. A type
      // matching none of the three cases leaves the views as the recycled holder had them; the
      // click listener below is still attached.
      int hash = itemType.hashCode();
      if(hash != -1338600255) {
         if(hash != 962221) {
            if(hash == 868670910 && itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
               // Dangerous rows hide the action button and show the danger view. Otherwise the
               // action button is shown and the danger view is gone.
               if(this.dangerous) {
                  holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  holder.subtitleView.setVisibility(0);
                  holder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  holder.actionView.setVisibility(8);
                  holder.dangerView.setVisibility(0);
                  holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history);
               } else {
                  holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  holder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  holder.actionView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  holder.actionView.setVisibility(0);
                  holder.dangerView.setVisibility(8);
                  holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous);
               }
            }
         } else if(itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView subtitle = holder.subtitleView;
            StringBuilder builder = new StringBuilder();
            AppInfoCache cache = AppInfoCache.instance;
            ArrayList apps = new ArrayList();
            Collection source;
            // A zero latch count means loading has finished, so the cached map's values are read.
            // Otherwise the list is asked for through the cache instance.
            if(AppInfoCache.loadLatch.getCount() == 0L) {
               source = AppInfoCache.installedApps.values();
            } else {
               System.currentTimeMillis();
               source = cache.getInstalledApplications();
            }

            apps.addAll(source);
            // The apps are copied only to count them. With 42 apps the subtitle is "42" followed
            // by the decoded suffix.
            subtitle.setText(builder.append(apps.size()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            // This branch shows the danger view whatever the dangerous flag holds.
            holder.actionView.setVisibility(8);
            holder.dangerView.setVisibility(0);
            holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_virus);
         }
      } else if(itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
         // Same visibility rule as the other two-state branch: action hidden and danger shown when
         // dangerous, the reverse otherwise.
         if(this.dangerous) {
            holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.subtitleView.setVisibility(0);
            holder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.actionView.setVisibility(8);
            holder.dangerView.setVisibility(0);
            holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
         } else {
            holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.subtitleView.setVisibility(0);
            holder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.actionView.setVisibility(0);
            holder.actionView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.dangerView.setVisibility(8);
            holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous);
         }
      }

      // Re-attached on every bind, replacing any earlier listener, so a recycled holder's button
      // always acts on the item bound to it now.
      holder.actionView.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clicked) {
            AntivirusDangerItem.onActionClick(AntivirusDangerItem.this, clicked);
         }
      });
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
      Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new AntivirusDangerHolder(view, adapter);
   }

   @Override
   public boolean equals(Object other) {
      // Identity comparison: two items with the same type and flag are still different rows.
      return this == other;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_antivirus_dangerous;
   }

   /**
    * Both type and listener must be non-null. The dangerous flag is fixed for the item's lifetime.
    */
   public AntivirusDangerItem(String type, boolean dangerous, ValueTransform<? super BaseSelectableItem<?>, Unit> listener) {
      super();
      Checks.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.type = type;
      this.dangerous = dangerous;
      this.callback = (ValueTransform)listener;
   }

   // Slides the item out to the left once the fade finishes, then reports it to the callback.
   public static final class SlideOutListener extends AnimatorListenerAdapter {
      public final AntivirusDangerHolder holder;
      public final AntivirusDangerItem item;

      /**
       * Hands the item to its own callback; called only from the slide-out end action.
       */
      public static final void notifyRemoved(AntivirusDangerItem item) {
         Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
         item.callback.apply(item);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
         // Second phase: the row moves left by its own width, so a 1080 px wide row ends at -1080
         // and leaves the screen before the callback is notified.
         ViewAnimator animator = ViewAnimatorFactory.create(this.holder.itemView);
         animator.translateX(-(float)this.holder.itemView.getWidth());
         animator.setDuration(500L);
         // Uses the same easing curve and 500 ms length as the fade, so the two phases match in
         // pace.
         animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
         animator.withEndAction(() -> notifyRemoved(this.item));
         animator.start();
      }

      public SlideOutListener(AntivirusDangerHolder holder, AntivirusDangerItem item) {
         this.holder = holder;
         this.item = item;
      }
   }
}
