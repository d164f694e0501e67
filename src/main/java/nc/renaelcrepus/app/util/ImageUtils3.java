package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

// Shows a popup window at the top of the window over its anchor view, fading the anchor in (PopupShowTask).
public class ImageUtils3 {
    public PopupWindow popupWindow;
    public View anchorView;
    public ViewAnimator animator;

    // Ends a fade still running from an earlier show.
    public void markShown() {
        if (animator != null) {
            View view = animator.viewRef.get();
            if (view != null) {
                view.animate().cancel();
            }
        }
    }

    public boolean shouldAnimate() {
        return anchorView != null && ViewCompat.isLaidOut(anchorView);
    }
}
