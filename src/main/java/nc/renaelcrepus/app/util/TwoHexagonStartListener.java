/*
 * Makes the border view visible when the animator it is registered on starts; it does nothing at
 * end, cancel or repeat.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

// Shows the hexagon border when its fade-in starts.
public final class TwoHexagonStartListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public TwoHexagonStartListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
