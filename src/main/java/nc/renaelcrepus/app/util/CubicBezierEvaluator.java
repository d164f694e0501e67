package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// Moves a point along the cubic Bezier curve from the start to the end value through two control points.
public final class CubicBezierEvaluator implements TypeEvaluator<PointF> {
    public final PointF control1;
    public final PointF control2;

    public CubicBezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        PointF point = new PointF();
        point.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
        point.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
        return point;
    }
}
