/*
 * Shows one detected app as a removable row in a RecyclerView list and handles its buttons.
 * onCreateViewHolder builds a VirusViewHolder that looks up each child view once, and
 * onBindViewHolder fills it from the item's fields and wires three click handlers. The process
 * button hands the package to ScanResultUtils, the trust button copies the package name and slides
 * the row out, and the description header toggles the expanded state. The slide-out animation ends
 * in notifyRemoved, which passes the item to the onRemove callback given at construction.
 * isPackageInstalled checks the package against the installed applications known to AppInfoCache.
 */
package nc.renaelcrepus.app.util;

import android.view.animation.PathInterpolator;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class VirusItem extends BaseSelectableItem {
	public final String packageName;
	public final String virusName;
	public final String description;
	public final String dateText;
	public final CharSequence title;
	/**
	 * Receives this item when its removal animation ends; it is stored as a callback over base
	 * items.
	 */
	public final ValueTransform<BaseSelectableItem<?>, Unit> onRemove;
	/**
	 * True while the description details are shown; it starts true and only toggleExpanded flips
	 * it.
	 */
	public boolean expanded;
	/**
	 * The holder from the latest bind; it is set in onBindViewHolder and never cleared in this
	 * class.
	 */
	public VirusViewHolder currentHolder;
	public Function0<Unit> onDismiss;
	/**
	 * Set to true when the process button is pressed; nothing in this class resets it.
	 */
	public boolean processing;
	public final Activity host;
	
	public VirusItem(Activity host, String packageName, CharSequence title, String virusName, String description,
	                 String dateText, ValueTransform<? super BaseSelectableItem<?>, Unit> onRemove) {
		super();
		// Each argument is checked for null before any field is set, so a null argument fails here
		// rather than later during binding.
		Preconditions.checkParameterIsNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(virusName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(dateText, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(onRemove, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.host = host;
		this.packageName = packageName;
		this.title = title;
		this.virusName = virusName;
		this.description = description;
		this.dateText = dateText;
		// The cast widens the callback's accepted type; notifyRemoved is the only caller here and
		// it passes this VirusItem.
		this.onRemove = (ValueTransform<BaseSelectableItem<?>, Unit>) (ValueTransform) onRemove;
		this.expanded = true;
	}
	
	/**
	 * Switches a row between two states: collapsing pads the header by 12.7 and 14.7 dp, sets the
	 * title to the 87 grey and the content to the 54 grey, points the arrow up and hides the
	 * details with View.GONE (8); expanding clears the padding, swaps the two greys, points the
	 * arrow down and shows the details with View.VISIBLE (0).
	 */
	public static final void toggleExpanded(VirusItem item, VirusViewHolder virusViewHolder, View view) {
		if (item.expanded) {
			virusViewHolder.descTitleContainer.setPadding(ArrayUtils.dpToPx(12.7f), 0, ArrayUtils.dpToPx(14.7f), 0);
			item.expanded = false;
			virusViewHolder.descTitleView.setTextColor(virusViewHolder.descTitleView.getResources().getColor(R.color.grey_87_transparent));
			virusViewHolder.descContentView.setTextColor(virusViewHolder.descTitleView.getResources().getColor(R.color.grey_54_transparent));
			virusViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
			virusViewHolder.moreInfoContainer.setVisibility(8);
			return;
		}
		virusViewHolder.descTitleContainer.setPadding(0, 0, 0, 0);
		item.expanded = true;
		virusViewHolder.descTitleView.setTextColor(virusViewHolder.descTitleView.getResources().getColor(R.color.grey_54_transparent));
		virusViewHolder.descContentView.setTextColor(virusViewHolder.descTitleView.getResources().getColor(R.color.grey_87_transparent));
		virusViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
		virusViewHolder.moreInfoContainer.setVisibility(0);
	}
	
	public static final void onTrustClick(VirusItem item, VirusViewHolder virusViewHolder, View view) {
		// Only the package name is copied; the row is then slid out with no extra end action, and
		// the click is logged.
		String copyString = item.packageName;
		ClipboardHelper.copy(copyString);
		item.animateRemove(virusViewHolder, (Function0<Unit>) null);
		Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
	
	public final boolean isPackageInstalled() {
		AppInfoCache appInfoCache = AppInfoCache.instance;
		HashMap hashMap = new HashMap();
		// Once loading has finished the cached map is used, otherwise the installed applications are read directly
		if (AppInfoCache.loadLatch.getCount() == 0L) {
			hashMap.putAll(AppInfoCache.installedApps);
		} else {
			for (ApplicationInfo applicationInfo : appInfoCache.getInstalledApplications()) {
				String packageName = applicationInfo.packageName;
				Preconditions.checkExpressionValueIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
				Preconditions.checkExpressionValueIsNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
				hashMap.put(packageName, applicationInfo);
			}
		}
		Set keySet = hashMap.keySet();
		// Only the package name keys matter here; the ApplicationInfo values are not read.
		return keySet.contains(this.packageName);
	}
	
	@Override
	public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position,
	                             List payloads) {
		VirusViewHolder virusViewHolder = (VirusViewHolder) holder;
		Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(virusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Kept so the item can reach its current views after binding.
		currentHolder = virusViewHolder;
		ImageView imageView = virusViewHolder.iconView;
		imageView.setImageDrawable(AppInfoCache.instance.getIcon(this.packageName));
		TextView textView = virusViewHolder.titleView;
		textView.setText(this.title);
		// The title is always drawn in the red colour, whatever the item's state.
		textView.setTextColor(textView.getResources().getColor(R.color.primary_red_top));
		virusViewHolder.processButton.setOnClickListener((view) -> onProcessClick(this, view));
		ConstraintLayout constraintLayout = virusViewHolder.descContainer;
		constraintLayout.setVisibility(0);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row sizes to its content each time it
		// is bound.
		virusViewHolder.rootView.getLayoutParams().height = -2;
		virusViewHolder.virusNameView.setText(this.virusName);
		virusViewHolder.dateView.setText(this.dateText);
		virusViewHolder.addTrustButton.setOnClickListener((View.OnClickListener) (view) -> onTrustClick(this, virusViewHolder, view));
		// An empty description leaves the content view's existing text in place.
		if (this.description.length() > 0) {
			virusViewHolder.descContentView.setText(this.description);
		}
		// The header click flips the expanded flag and restyles this holder's views to match.
		virusViewHolder.descTitleContainer.setOnClickListener((View.OnClickListener) (view) -> toggleExpanded(this, virusViewHolder, view));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_antivirus_virus;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
		Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// A new holder is made for each inflated view; the item fills it later in
		// onBindViewHolder.
		return new VirusViewHolder(view, itemAdapter);
	}
	
	public static final void notifyRemoved(VirusItem virusItem, Function0<Unit> onEnd) {
		// onRemove runs first, then the optional end action; a null onEnd is skipped.
		virusItem.onRemove.apply(virusItem);
		if (onEnd != null) {
			onEnd.invoke();
		}
	}
	
	public static final void onProcessClick(VirusItem virusItem, View view) {
		// processing is set before the package and host activity go to ScanResultUtils, and the
		// click is logged after that call returns.
		virusItem.processing = true;
		ScanResultUtils.openUriExternally(virusItem.host, virusItem.packageName);
		Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
	
	@Override
	public boolean equals(Object o) {
		// Identity equality: two items with the same package and title are still unequal, while
		// hashCode stays consistent because equal items are the same object.
		return this == o;
	}
	
	@Override
	public int hashCode() {
		// Combines the two strings as packageName.hashCode() * 31 + title.hashCode(); hash codes
		// of 2 and 5 give 2 * 31 + 5 = 67.
		int i = this.packageName.hashCode() * 31;
		return this.title.hashCode() + i;
	}
	
	// Slides the item out to the left, then reports its removal
	public final void animateRemove(VirusViewHolder virusViewHolder, Function0<Unit> onEnd) {
		ViewAnimator animator = ViewAnimatorFactory.create(virusViewHolder.itemView);
		// A shift equal to the row's own width moves it fully past its left edge.
		animator.translationX(-(float) virusViewHolder.itemView.getWidth());
		animator.setDuration(500L);
		// Control points (0.4, 0) and (0.2, 1) give a curve that starts slowly and eases into its
		// end over the 500 ms slide.
		animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
		// Removal is reported only when the animation finishes, so onRemove runs after the slide
		// rather than before it.
		animator.setEndAction(() -> notifyRemoved(this, onEnd));
		animator.start();
	}
	
	/**
	 * Holds the row's child views, each found once by id when the holder is created.
	 */
	public static final class VirusViewHolder extends BaseViewHolder {
		public final ImageView iconView;
		public final ConstraintLayout rootView;
		public final TextView titleView;
		public final Button processButton;
		public final ConstraintLayout descContainer;
		public final LinearLayout descTitleContainer;
		public final TextView descTitleView;
		public final TextView descContentView;
		public final AppCompatImageView arrowView;
		public final ConstraintLayout moreInfoContainer;
		public final TextView virusNameView;
		public final TextView dateView;
		public final Button addTrustButton;
		
		public VirusViewHolder(View view, ItemAdapter<?> itemAdapter) {
			super(view, itemAdapter, false);
			Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
			Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
			View iconFound = view.findViewById(R.id.icon_image_view);
			// Each lookup is checked for null before its cast, so a layout missing one of these
			// ids fails when the holder is created rather than on bind.
			Preconditions.checkExpressionValueIsNotNull(iconFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.iconView = (ImageView) iconFound;
			View rootFound = view.findViewById(R.id.antivirus_item_root_view);
			Preconditions.checkExpressionValueIsNotNull(rootFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.rootView = (ConstraintLayout) rootFound;
			View titleFound = view.findViewById(R.id.title);
			Preconditions.checkExpressionValueIsNotNull(titleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.titleView = (TextView) titleFound;
			View processFound = view.findViewById(R.id.process_button);
			Preconditions.checkExpressionValueIsNotNull(processFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.processButton = (Button) processFound;
			View descContainerFound = view.findViewById(R.id.virus_desc_container);
			Preconditions.checkExpressionValueIsNotNull(descContainerFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.descContainer = (ConstraintLayout) descContainerFound;
			View descTitleContainerFound = view.findViewById(R.id.virus_desc_title_container);
			Preconditions.checkExpressionValueIsNotNull(descTitleContainerFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.descTitleContainer = (LinearLayout) descTitleContainerFound;
			View descTitleFound = view.findViewById(R.id.virus_desc_title);
			Preconditions.checkExpressionValueIsNotNull(descTitleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.descTitleView = (TextView) descTitleFound;
			View descContentFound = view.findViewById(R.id.virus_desc_content);
			Preconditions.checkExpressionValueIsNotNull(descContentFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.descContentView = (TextView) descContentFound;
			View arrowFound = view.findViewById(R.id.arrow_image_view);
			Preconditions.checkExpressionValueIsNotNull(arrowFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.arrowView = (AppCompatImageView) arrowFound;
			View moreInfoFound = view.findViewById(R.id.virus_more_info_container);
			Preconditions.checkExpressionValueIsNotNull(moreInfoFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.moreInfoContainer = (ConstraintLayout) moreInfoFound;
			View virusNameFound = view.findViewById(R.id.virus_name_content);
			Preconditions.checkExpressionValueIsNotNull(virusNameFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.virusNameView = (TextView) virusNameFound;
			View dateFound = view.findViewById(R.id.virus_date_content);
			Preconditions.checkExpressionValueIsNotNull(dateFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.dateView = (TextView) dateFound;
			View addTrustFound = view.findViewById(R.id.add_trust_button);
			Preconditions.checkExpressionValueIsNotNull(addTrustFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.addTrustButton = (Button) addTrustFound;
		}
	}
}
