/*
 * Smooth-scrolls a RecyclerView to a target view, taking the distance from the owner's snap
 * calculation and stretching the base timing.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToPositionScroller extends SnapScroller {
    public final SnapDistanceHelper owner;

    public ScrollToPositionScroller(SnapDistanceHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel; at 480 dpi this is 100 / 480 ≈ 0.208.
        return 100.0F / ((float) displayMetrics.densityDpi);
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView recyclerView = this.owner.recyclerView;
        if (recyclerView == null) {
            return;
        }
        int[] snapDistances = this.owner.calculateDistance(recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The longer axis sets the duration, so dx = -120 and dy = 40 give 120.
        int diagonalDistance = Math.max(Math.abs(dx), Math.abs(dy));
        // Dividing by 0.3356 lengthens the base time about threefold, so a base of 100 ms becomes
        // ceil(297.97) = 298.
        int time = (int) Math.ceil((double) this.calculateTimeForDistance(diagonalDistance) / 0.3356d);
        // A zero time leaves the action untouched.
        if (time > 0) {
            action.update(dx, dy, time, this.decelerateInterpolator);
        }
    }
}
