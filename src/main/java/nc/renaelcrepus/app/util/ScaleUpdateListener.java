package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final TextInputLayout2 host;

  public ScaleUpdateListener(TextInputLayout2 host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    float userTextSize = (float) animator.getAnimatedValue();
    host.view.setScaleX(userTextSize);
    host.view.setScaleY(userTextSize);
  }
}
