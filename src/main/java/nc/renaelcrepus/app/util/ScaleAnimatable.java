/*
 * Holds scale keyframes and builds a new point keyframe animation over them each time
 * createAnimation is called.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

// An animated scale along x and y.
public class ScaleAnimatable extends AnimatableValue<SharedHelper, SharedHelper> {
    public ScaleAnimatable(List<Keyframe<SharedHelper>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseKeyframeAnimation<SharedHelper, SharedHelper> createAnimation() {
        return new PointKeyframeAnimation2(keyframes);
    }
}
