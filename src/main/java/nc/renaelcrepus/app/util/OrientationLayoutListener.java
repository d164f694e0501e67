/*
 * Resizes a lock screen's panel and unlock area whenever the device orientation changes, by
 * rewriting their percent-layout sizes and margins. The view's selectedIndex holds the last
 * orientation seen, and a negative value marks the first layout. On that first pass the current
 * orientation is recorded, and layout params are changed only for landscape (2). Later passes act
 * only when the orientation differs from the stored one, and then apply a portrait (1) or
 * landscape (2) layout. Both areas must carry PercentRelativeLayout params; missing params throw
 * NullPointerException.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

public final class OrientationLayoutListener implements View.OnLayoutChangeListener {
	public final LockAppView lockAppView;

	public OrientationLayoutListener(LockAppView lockAppView) {
		this.lockAppView = lockAppView;
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		LockAppView appView = this.lockAppView;
		// On the first pass the current orientation is stored in both lockType and selectedIndex,
		// so later passes have something to compare against.
		if (appView.selectedIndex < 0) {
			appView.lockType = appView.getResources().getConfiguration().orientation;
			appView.selectedIndex = appView.lockType;
			int orientation = appView.selectedIndex;
			// Only landscape needs changing on the first pass; any other orientation returns with
			// the params untouched.
			if (orientation == 2) {
				RelativeLayout lockPanelArea = appView.lockPanelArea;
				Checks.requireNotNull(lockPanelArea);
				ViewGroup.LayoutParams layoutParams = lockPanelArea.getLayoutParams();
				if (layoutParams != null) {
					PercentRelativeLayout.LayoutParams layoutParams2 =
							(PercentRelativeLayout.LayoutParams) layoutParams;
					PercentLayoutHelper.PercentLayoutInformation percentLayoutInfo =
							layoutParams2.getPercentLayoutInfo();
					Checks.requireNotNull(percentLayoutInfo,
							StringDecoder.decode(new byte[0], new byte[0]));
					// The landscape panel takes half the width and 77.74% of the height, pushed
					// down 11.13%, which leaves equal 11.13% bands above and below (11.13 + 77.74
					// + 11.13 = 100).
					percentLayoutInfo.widthPercent = 0.5f;
					percentLayoutInfo.heightPercent = 0.7774f;
					percentLayoutInfo.topMarginPercent = 0.1113f;
					lockPanelArea = appView.lockPanelArea;
					Checks.requireNotNull(lockPanelArea);
					// Setting the params back asks for a new layout, so the edited percentages
					// take effect.
					lockPanelArea.setLayoutParams(layoutParams2);
					View unlockArea = appView.unlockArea;
					Checks.requireNotNull(unlockArea);
					layoutParams = unlockArea.getLayoutParams();
					if (layoutParams != null) {
						layoutParams2 = (PercentRelativeLayout.LayoutParams) layoutParams;
						percentLayoutInfo = layoutParams2.getPercentLayoutInfo();
						Checks.requireNotNull(percentLayoutInfo,
								StringDecoder.decode(new byte[0], new byte[0]));
						percentLayoutInfo.widthPercent = 0.5f;
						percentLayoutInfo.heightPercent = 1.0f;
						// The unlock area uses the full height and half the width, starting at 48%
						// of the width.
						percentLayoutInfo.leftMarginPercent = 0.48f;
						unlockArea = appView.unlockArea;
						Checks.requireNotNull(unlockArea);
						unlockArea.setLayoutParams(layoutParams2);
						return;
					}
					// A view without layout params cannot be resized here, so the listener throws
					// instead.
					throw new NullPointerException(
							StringDecoder.decode(new byte[0], new byte[0]));
				}
				throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
			}
			return;
		}
		// An unchanged orientation leaves the layout alone, so repeated layout passes do not
		// reapply the params.
		int currentOrientation = appView.getResources().getConfiguration().orientation;
		if (appView.selectedIndex == currentOrientation) {
			StringDecoder.decode(new byte[0], new byte[0]);
			StringDecoder.decode(new byte[0], new byte[0]);
		} else {
			PercentRelativeLayout.LayoutParams layoutParams3;
			// The new orientation is stored before the switch, so the next layout change compares
			// against it.
			appView.selectedIndex = currentOrientation;
			StringDecoder.decode(new byte[0], new byte[0]);
			Checks.log(StringDecoder.decode(new byte[0], new byte[0]), appView.selectedIndex);

			ViewGroup.LayoutParams layoutParams5;
			PercentLayoutHelper.PercentLayoutInformation percentLayoutInfo2;
			// Orientations other than portrait (1) and landscape (2) leave both areas as they are.
			switch (appView.selectedIndex) {
				case 1 : {
					RelativeLayout relativeLayout = appView.lockPanelArea;
					Checks.requireNotNull(relativeLayout);
					layoutParams5 = relativeLayout.getLayoutParams();
					if (layoutParams5 != null) {
						layoutParams3 = (PercentRelativeLayout.LayoutParams) layoutParams5;
						percentLayoutInfo2 = layoutParams3.getPercentLayoutInfo();
						Checks.requireNotNull(percentLayoutInfo2,
								StringDecoder.decode(new byte[0], new byte[0]));
						// The portrait panel spans the full width and 48.8% of the height, with no
						// top margin.
						percentLayoutInfo2.widthPercent = 1.0f;
						percentLayoutInfo2.heightPercent = 0.488f;
						percentLayoutInfo2.topMarginPercent = 0.0f;
						relativeLayout = appView.lockPanelArea;
						// On this path a null view is skipped rather than failing, unlike the
						// first-pass path.
						if (relativeLayout != null) {
							relativeLayout.setLayoutParams(layoutParams3);
						}

						View unlockArea = appView.unlockArea;
						Checks.requireNotNull(unlockArea);
						layoutParams5 = unlockArea.getLayoutParams();
						if (layoutParams5 != null) {
							layoutParams3 = (PercentRelativeLayout.LayoutParams) layoutParams5;
							percentLayoutInfo2 = layoutParams3.getPercentLayoutInfo();
							Checks.requireNotNull(percentLayoutInfo2,
									StringDecoder.decode(new byte[0], new byte[0]));
							// The portrait unlock area spans the full width and 56% of the height,
							// with the left margin cleared from landscape.
							percentLayoutInfo2.widthPercent = 1.0f;
							percentLayoutInfo2.heightPercent = 0.56f;
							percentLayoutInfo2.leftMarginPercent = 0.0f;
							unlockArea = appView.unlockArea;
							if (unlockArea != null) {
								unlockArea.setLayoutParams(layoutParams3);
								return;
							}
						} else {
							throw new NullPointerException(
									StringDecoder.decode(new byte[0], new byte[0]));
						}
					} else {
						throw new NullPointerException(
								StringDecoder.decode(new byte[0], new byte[0]));
					}
				}
				break;
				case 2 : {
					RelativeLayout relativeLayout = appView.lockPanelArea;
					Checks.requireNotNull(relativeLayout);
					layoutParams5 = relativeLayout.getLayoutParams();
					if (layoutParams5 != null) {
						layoutParams3 = (PercentRelativeLayout.LayoutParams) layoutParams5;
						percentLayoutInfo2 = layoutParams3.getPercentLayoutInfo();
						Checks.requireNotNull(percentLayoutInfo2,
								StringDecoder.decode(new byte[0], new byte[0]));
						// Large screens get a wider panel at full height (57% by 100%). Others
						// keep the first-pass height and top margin, but with 52% width instead of
						// 50%.
						if (AppLockHelper.isLargeScreen()) {
							percentLayoutInfo2.widthPercent = 0.57f;
							percentLayoutInfo2.heightPercent = 1.0f;
							percentLayoutInfo2.topMarginPercent = 0.0f;
						} else {
							percentLayoutInfo2.widthPercent = 0.52f;
							percentLayoutInfo2.heightPercent = 0.7774f;
							percentLayoutInfo2.topMarginPercent = 0.1113f;
						}

						relativeLayout = appView.lockPanelArea;
						if (relativeLayout != null) {
							relativeLayout.setLayoutParams(layoutParams3);
						}

						View unlockArea = appView.unlockArea;
						Checks.requireNotNull(unlockArea);
						layoutParams5 = unlockArea.getLayoutParams();
						if (layoutParams5 != null) {
							layoutParams3 = (PercentRelativeLayout.LayoutParams) layoutParams5;
							percentLayoutInfo2 = layoutParams3.getPercentLayoutInfo();
							Checks.requireNotNull(percentLayoutInfo2,
									StringDecoder.decode(new byte[0], new byte[0]));
							// The landscape unlock area takes the right half, starting at exactly
							// 50% of the width, with a 6% top margin.
							percentLayoutInfo2.widthPercent = 0.5f;
							percentLayoutInfo2.heightPercent = 1.0f;
							percentLayoutInfo2.leftMarginPercent = 0.5f;
							percentLayoutInfo2.topMarginPercent = 0.06f;
							unlockArea = appView.unlockArea;
							if (unlockArea != null) {
								unlockArea.setLayoutParams(layoutParams3);
								return;
							}
						} else {
							throw new NullPointerException(
									StringDecoder.decode(new byte[0], new byte[0]));
						}
					} else {
						throw new NullPointerException(
								StringDecoder.decode(new byte[0], new byte[0]));
					}
				}
				break;
				default :
					break;
			}

		}
	}
}
