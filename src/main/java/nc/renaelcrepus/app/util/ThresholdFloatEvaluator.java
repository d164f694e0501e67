package nc.renaelcrepus.app.util;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/**
 * Interpolates float values with a {@link FloatEvaluator} and snaps results below 0.1 to zero.
 */
public class ThresholdFloatEvaluator implements TypeEvaluator {
  
  public FloatEvaluator floatEvaluator = new FloatEvaluator();

  /**
   * Interpolates linearly between the start and end values.
   *
   * @param fraction   The fraction from the starting to the ending values
   * @param startValue The start value, a {@link Float}
   * @param endValue   The end value, a {@link Float}
   * @return The interpolated value, or 0 if it is below 0.1.
   */
  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    float xfrac = floatEvaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
    if (xfrac < 0.1f) {
      return 0f;
    }
    return xfrac;
  }
}
