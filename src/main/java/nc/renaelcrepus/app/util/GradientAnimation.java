/*
 * Holds a list of gradient keyframes and, when asked, wraps that same list in a GradientEvaluator
 * that interpolates between them.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class GradientAnimation extends AnimatableValue<GradientColor, GradientColor> {

    public GradientAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        return new GradientEvaluator(keyframes);
    }
}
