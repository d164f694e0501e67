/*
 * Holds Float keyframes and produces a FloatKeyframeEvaluator over them. The no-argument form
 * hands the parent a single value of 0.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class FloatKeyframeTrack extends AnimatableValue<Float, Float> {
    public FloatKeyframeTrack() {
        super(Float.valueOf(0.0F));
    }

    public FloatKeyframeTrack(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeEvaluator(this.keyframes);
    }
}
