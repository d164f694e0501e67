/*
 * RecyclerView smooth scroller that, once the target view is laid out, moves it into the padded
 * visible area with a decelerating motion. onTargetFound measures horizontal and vertical snap
 * distances from the target's decorated bounds plus margins, turns their length into a duration
 * using a density-based speed, stretches that duration, and passes both to the action. Direction
 * comes from the sign of targetVector; when it is null or zero, the least-movement rule applies.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller extends LinearSmoothScroller {

	public final LinearInterpolator linearInterpolator = new LinearInterpolator();
	public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

	/**
	 * Guards the lazy computation of millisecondsPerPixel, which is then reused on later calls.
	 */
	public boolean hasCalculated = false;

	public int targetPosition = 0;
	public int lastPosition = 0;
	
	public float millisecondsPerPixel;
	/**
	 * Scroll direction hint; a null vector or a zero component falls back to least-movement
	 * snapping on that axis.
	 */
	public PointF targetVector;
	public final DisplayMetrics displayMetrics;

	public SnapScroller(Context context) {
		super(context);
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Milliseconds per pixel. At 420 dpi this is 25/420, about 0.0595, so 1000 px takes ceil(59.5)
	 * = 60 ms.
	 */
	public float calculateSpeedPerPixel(DisplayMetrics metrics) {
		return 25f / metrics.densityDpi;
	}

	public int calculateTimeForDistance(int dx) {
		float proportion = Math.abs(dx);
		if (!hasCalculated) {
			millisecondsPerPixel = calculateSpeedPerPixel(displayMetrics);
			hasCalculated = true;
		}
		return (int) Math.ceil(proportion * millisecondsPerPixel);
	}

	@Override
	public void onTargetFound(View targetView, RecyclerView.State state,
								RecyclerView.SmoothScroller.Action action) {
		int dx = getHorizontalSnapDistance(targetView, targetVector == null || targetVector.x == 0 ? 0 : targetVector.x > 0 ? 1 : -1);
		int dy = getVerticalSnapDistance(targetView, getVerticalDirection());
		// Straight-line length of the move; for example, dx 300 and dy 400 give 500.
		int distance = (int) Math.sqrt(dx * dx + dy * dy);
		int time = calculateTimeForDistance(distance);
		if (time > 0) {
			// The distances are negated because they describe how far the child must shift, while
			// the action scrolls content the other way. Dividing by 0.3356 lengthens the duration,
			// so 60 ms becomes 179 ms. A zero time means the child is already aligned, and no
			// update is made.
			action.update(-dx, -dy, (int) Math.ceil(time / 0.3356), decelerateInterpolator);
		}
	}

	public int getHorizontalSnapDistance(View targetView, int snapPref) {
		RecyclerView.LayoutManager manager = getLayoutManager();
		int distance = 0;
		if (manager != null && manager.canScrollHorizontally()) {
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
			distance = calculateSnapDistance(manager.getDecoratedLeft(targetView) - params.leftMargin,
					manager.getDecoratedRight(targetView) + params.rightMargin,
					manager.getPaddingLeft(), manager.getWidth() - manager.getPaddingRight(), snapPref);
		}
		return distance;
	}

	public int getVerticalSnapDistance(View view, int snapPref) {
		RecyclerView.LayoutManager manager = getLayoutManager();
		int distance = 0;
		if (manager != null && manager.canScrollVertically()) {
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
			distance = calculateSnapDistance(manager.getDecoratedTop(view) - params.topMargin,
					manager.getDecoratedBottom(view) + params.bottomMargin,
					manager.getPaddingTop(), manager.getHeight() - manager.getPaddingBottom(), snapPref);
		}
		return distance;
	}

	public int getVerticalDirection() {
		return targetVector == null || targetVector.y == 0 ? 0 : targetVector.y > 0 ? 1 : -1;
	}

	// snapPref: -1 aligns to the start, 1 to the end, 0 to whichever edge needs the least movement
	public int calculateSnapDistance(int childTop, int childBottom, int parentTop,
											   int parentBottom, int snapPref) {
		switch (snapPref) {
			case -1:
				return parentTop - childTop;
			case 1:
				return parentBottom - childBottom;
			case 0:
				// A child that starts before the parent start is moved forward to it; for example,
				// parentTop 0 and childTop -50 give 50. A child that ends past the parent end
				// gives a negative shift, and a fully visible child gives 0.
				int startDiff = parentTop - childTop;
				if (startDiff > 0) {
					return startDiff;
				}

				int endDiff = parentBottom - childBottom;
				if (endDiff < 0) {
					return endDiff;
				}

				return 0;
		}
		// Any snapPref other than -1, 0 or 1 ends here.
		throw new IllegalArgumentException("snap preference should be one of the"
				+ " constants defined in SmoothScroller, starting with SNAP_");
	}
}
