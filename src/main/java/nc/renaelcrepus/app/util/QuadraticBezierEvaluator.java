/*
 * Animator evaluator that moves a point along a quadratic Bezier curve from the start value to the
 * end value, pulled toward a fixed control point.
 */
package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class QuadraticBezierEvaluator implements TypeEvaluator {
    
    public final PointF controlPoint;
    
    public QuadraticBezierEvaluator(PointF controlPoint) {
        Checks.checkNotNullParameter(controlPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = controlPoint;
    }
    
    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        Checks.checkNotNullParameter(start, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(end, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF control = controlPoint;
        
        PointF point = new PointF();
        // With start (0,0), control (10,10), end (20,0) and t = 0.5, the three weights are 0.25,
        // 0.5 and 0.25, so x = 0 + 5 + 5 = 10 and y = 0 + 5 + 0 = 5.
        float oneMinusT = (1 - t);
        point.x = oneMinusT * oneMinusT * start.x
                + 2 * t * oneMinusT * control.x
                + t * t * end.x;
        point.y = oneMinusT * oneMinusT * start.y
                + 2 * t * oneMinusT * control.y
                + t * t * end.y;
        
        return point;
    }
    
}
