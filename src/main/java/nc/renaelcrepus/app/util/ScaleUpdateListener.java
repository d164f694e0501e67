/*
 * Scales the host's end icon uniformly on each animation frame, using the animated value as both
 * the X and Y scale.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final EndIconDelegate host;

  public ScaleUpdateListener(EndIconDelegate host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Float values, or this cast fails.
    float userTextSize = (float) animator.getAnimatedValue();
    host.endIconView.setScaleX(userTextSize);
    host.endIconView.setScaleY(userTextSize);
  }
}
