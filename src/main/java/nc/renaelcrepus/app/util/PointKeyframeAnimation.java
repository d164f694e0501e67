/*
 * Holds PointF keyframes and builds a new PointKeyframeAnimator over them on each createAnimation
 * call.
 */
package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends AnimatableValue<PointF, PointF> {

  public PointKeyframeAnimation(final List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimator(this.keyframes);
  }

}
