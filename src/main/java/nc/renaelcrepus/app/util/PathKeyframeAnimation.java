/*
 * Animates a point along a keyframe's path. getValue returns the position that lies the given
 * fraction of the way along the path's length. It returns the keyframe's start value when there is
 * no path, and the callback's point when a value callback returns a non-null one.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation {
    /**
     * Reused and overwritten on every getValue, so a caller that keeps a result must copy it.
     */
    public final PointF point = new PointF();
    public final float[] pointBuffer = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();
    public PathKeyframe previousKeyframe;

    public PathKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        if (path == null) {
            return (PointF) keyframe.startValue;
        }
        if (valueCallback != null) {
            PointF result = (PointF) valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue,
                    pathKeyframe.endValue, getLinearCurrentKeyframeProgress(), progress, this.progress);
            if (result != null) {
                return result;
            }
        }

        // The path is re-measured only when the keyframe changes, which avoids measuring it on
        // every frame.
        if (previousKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            previousKeyframe = pathKeyframe;
        }
        float length = pathMeasure.getLength();
        // Example: a path of length 200 at progress 0.25 gives the point at distance 50.
        float distance = length * progress;
        pathMeasure.getPosTan(distance, pointBuffer, null);
        point.set(pointBuffer[0], pointBuffer[1]);
        return point;
    }
}
