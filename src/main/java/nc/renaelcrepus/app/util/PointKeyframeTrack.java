package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import java.util.List;

// An animated point; keyframes that move along a path make it follow the path.
public class PointKeyframeTrack extends AnimatableValue<PointF, PointF> {
    public PointKeyframeTrack(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        for (Keyframe<PointF> keyframe : keyframes) {
            if (keyframe instanceof PathKeyframe && !keyframe.isStatic()) {
                return new PathKeyframeAnimation(keyframes);
            }
        }
        return new PointKeyframeAnimator(keyframes);
    }
}
