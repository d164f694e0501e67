package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

// View helpers for transitions, insets and layout direction.
public final class Animations {

    private Animations() {
    }

    // Applies the insets to the view itself (its own inset handling, not its listener's).
    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    // Hands the insets on to a child view, which reports what it left over.
    public static WindowInsetsCompat applyChildWindowInsets(View child, WindowInsetsCompat insets) {
        return ViewCompat.dispatchApplyWindowInsets(child, insets);
    }

    public static String getTransitionName(View view) {
        return ViewCompat.getTransitionName(view);
    }

    public static void setTransitionName(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    // The view's layout direction: 1 is right to left.
    public static int isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }
}
