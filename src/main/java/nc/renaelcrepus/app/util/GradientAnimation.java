package nc.renaelcrepus.app.util;

import java.util.List;

public class GradientAnimation extends KeyframeAnimator<GradientColor, GradientColor> {

    public GradientAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<GradientColor, GradientColor> createAnimator() {
        return new GradientEvaluator(keyframes);
    }
}
