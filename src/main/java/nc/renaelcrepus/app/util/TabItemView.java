/*
 * Tab item view that inflates main_tab_layout into itself and keeps a title label, a background
 * label with the same text, and a container holding one TabIcon. setFillAlpha cross-fades the two
 * labels and the icon fill. setUserSelected resets to the foreground label at full opacity,
 * colored by selection.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

public final class TabItemView extends RelativeLayout {
   public final ViewGroup iconContainer;
   public TabIcon iconView;
   public final TextView titleLabel;
   public final TextView titleLabelBackground;

   /**
    * When defaultsMask & 4 is nonzero, the super constructor gets style 0 instead of defStyleAttr.
    * For example, mask 5 gives 0, while mask 1 passes defStyleAttr through.
    */
   public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
      // Bit 4 of the mask selects the default style
      super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
      Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View root = LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this, true);
      View found = root.findViewById(R.id.title_label);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.titleLabel = (TextView) found;
      found = root.findViewById(R.id.title_label_background);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.titleLabelBackground = (TextView) found;
      found = root.findViewById(R.id.icon_container_view);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.iconContainer = (ViewGroup) found;
   }

   /**
    * The two label alphas always add up to 1, and the icon gets alpha times 255, truncated. Alpha
    * 0.5 gives 0.5 on both labels and 127 on the icon.
    */
   public final void setFillAlpha(float alpha) {
      this.titleLabel.setTextColor(ColorCompat.getColor(this.getContext(), R.color.primary_green));
      this.titleLabel.setAlpha(alpha);
      this.titleLabelBackground.setAlpha(1 - alpha);
      TabIcon icon = this.iconView;
      // The icon stays null until setTabIconView runs; until then only the labels change.
      if (icon != null) {
         icon.setFillAlpha((int) (alpha * 255));
      }
   }

   public final void setTabIconView(TabIcon icon) {
      Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.iconView = icon;
      // Clearing first leaves the container with one child, the latest icon.
      this.iconContainer.removeAllViews();
      this.iconContainer.addView(icon);
   }

   public final void setTitle(String title) {
      Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Both labels carry the same text, so the cross-fade in setFillAlpha always shows the same
      // title.
      this.titleLabel.setText(title);
      this.titleLabelBackground.setText(title);
   }

   public final void setUserSelected(boolean selected) {
      this.titleLabel.setTextColor(selected ? ColorCompat.getColor(this.getContext(), R.color.primary_green)
            : ColorCompat.getColor(this.getContext(), R.color.tab_item_unselected_text));
      // Undoes any partial fade from setFillAlpha: the foreground label is fully shown and the
      // background label hidden.
      this.titleLabel.setAlpha(1.0F);
      this.titleLabelBackground.setAlpha(0.0F);
      TabIcon icon = this.iconView;
      if (icon != null) {
         icon.setPositive(selected);
      }
   }
}
