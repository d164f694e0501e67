/*
 * Animator evaluator that moves each edge of a Rect linearly from start to end.
 */
package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      Rect start = (Rect) startValue;
      Rect end = (Rect) endValue;
      // Each edge truncates toward zero: left going from 10 to 20 at fraction 0.25 gives 10 +
      // (int) 2.5 = 12.
      int left = start.left + (int) ((end.left - start.left) * fraction);
      int top = start.top + (int) ((end.top - start.top) * fraction);
      int right = start.right + (int) ((end.right - start.right) * fraction);
      int bottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);
      return new Rect(left, top, right, bottom);
   }
}
