package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

// Clips the hexagon border to a shrinking circle while it closes, and hides it at the end.
public final class TwoHexagonEndListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public TwoHexagonEndListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.clipToCircle = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
