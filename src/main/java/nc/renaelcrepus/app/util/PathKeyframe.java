package nc.renaelcrepus.app.util;

import android.graphics.Path;
import android.graphics.PointF;

// A keyframe of a point that moves along a curved path from its start value to its end value.
public class PathKeyframe extends Keyframe<PointF> {
    public Path path;

    public PathKeyframe(Keyframe<PointF> keyframe) {
        super(keyframe.composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.startFrame, keyframe.endFrame);
        if (startValue != null && endValue != null && !startValue.equals(endValue.x, endValue.y)) {
            path = Utils.createCurvePath(startValue, endValue, null, null);
        }
    }
}
