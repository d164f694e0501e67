package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// The widget's gauge finished running down after a tap: it shows the real memory level again.
public final class LevelAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        WidgetUpdater.levelAnimator = null;
        WidgetUpdater.animatedLevel = -1;
        WidgetUpdater.lastPercent = -1;
        WidgetUpdater.instance.refreshWidgets();
    }
}
