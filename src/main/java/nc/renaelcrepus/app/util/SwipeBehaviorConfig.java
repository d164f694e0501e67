/*
 * Configures a SwipeDismissBehavior when constructed: fading starts after 10% of the view width is
 * swiped, is complete at 60%, and the swipe direction is set to 0.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeBehaviorConfig {

    public SwipeBehaviorConfig(final SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setSwipeDirection(0);
    }
}
