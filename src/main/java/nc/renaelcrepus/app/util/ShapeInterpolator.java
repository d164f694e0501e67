/*
 * For a keyframe and its progress, blends the start and end shapes point by point with
 * MathUtils.lerpFloat and turns the result into a Path of cubic curves. The shape and the Path are
 * reused fields, so each call overwrites the Path returned by the call before.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

// Animates a path: the shapes of the keyframe's start and end, point by point.
public class ShapeInterpolator extends BaseKeyframeAnimation<ShapeValue, Path> {
    private final ShapeValue tempShape = new ShapeValue();
    private final Path tempPath = new Path();

    public ShapeInterpolator(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeValue> keyframe, float keyframeProgress) {
        ShapeValue start = keyframe.startValue;
        // A keyframe without an end shape keeps the start shape at every progress.
        ShapeValue end = keyframe.endValue == null ? start : keyframe.endValue;
        // The blended path closes if either end shape closes.
        tempShape.closed = start.closed || end.closed;
        tempShape.initialPoint.set(lerp(start.initialPoint, end.initialPoint, keyframeProgress));
        tempShape.curves.clear();
        // Curves past the end of the shorter list are dropped: 4 start curves against 3 end curves
        // give 3.
        int count = Math.min(start.curves.size(), end.curves.size());
        for (int i = 0; i < count; i++) {
            PointF[] from = start.curves.get(i);
            PointF[] to = end.curves.get(i);
            tempShape.curves.add(new PointF[]{
                    lerp(from[0], to[0], keyframeProgress),
                    lerp(from[1], to[1], keyframeProgress),
                    lerp(from[2], to[2], keyframeProgress)});
        }
        tempPath.reset();
        tempPath.moveTo(tempShape.initialPoint.x, tempShape.initialPoint.y);
        for (PointF[] curve : tempShape.curves) {
            tempPath.cubicTo(curve[0].x, curve[0].y, curve[1].x, curve[1].y, curve[2].x, curve[2].y);
        }
        if (tempShape.closed) {
            tempPath.close();
        }
        return tempPath;
    }

    private static PointF lerp(PointF a, PointF b, float fraction) {
        return new PointF(MathUtils.lerpFloat(a.x, b.x, fraction), MathUtils.lerpFloat(a.y, b.y, fraction));
    }
}
