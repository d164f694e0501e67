package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.CircleView;

// Shows its circle when the animation starts and hides it when it ends.
public final class CircleShowListener extends AnimatorListenerAdapter {
    public final CircleView circleView;

    public CircleShowListener(CircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        circleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        circleView.setAlpha(0f);
    }
}
