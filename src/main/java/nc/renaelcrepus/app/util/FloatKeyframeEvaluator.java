/*
 * Evaluates a float keyframe animation. getCurrentValue takes the current keyframe and its
 * interpolated progress and blends that keyframe's start and end values. A registered
 * valueCallback can override the result. Start and end values are cached as primitive floats on
 * the keyframe after first use.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class FloatKeyframeEvaluator extends BaseKeyframeAnimation {
    public FloatKeyframeEvaluator(List keyframes) {
        super(keyframes);
    }

    public float getCurrentValue() {
        return this.interpolateValue(this.getCurrentKeyframe(), this.getInterpolatedCurrentKeyframeProgress());
    }

    public float interpolateValue(Keyframe<Float> keyframe, float progress) {
        // Both ends must be present; otherwise an IllegalStateException is thrown before any
        // callback is consulted.
        if(keyframe.startValue != null && keyframe.endValue != null) {
            if(this.valueCallback != null) {
                Float callbackValue = (Float)this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getInterpolatedCurrentKeyframeProgress(), this.progress);
                // A null result from the callback falls through to the ordinary blend instead of
                // being returned.
                if(callbackValue != null) {
                    return callbackValue.floatValue();
                }
            }

            // -3.9876458E6F marks a value that has not been cached yet
            if(keyframe.startValueFloat == -3.9876458E6F) {
                keyframe.startValueFloat = ((Float)keyframe.startValue).floatValue();
            }

            float start = keyframe.startValueFloat;
            if(keyframe.endValueFloat == -3.9876458E6F) {
                keyframe.endValueFloat = ((Float)keyframe.endValue).floatValue();
            }

            // The cached primitives are used on later frames, avoiding unboxing the Float ends
            // every time.
            return MathUtils.lerpFloat(start, keyframe.endValueFloat, progress);
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        return this.interpolateValue(keyframe, progress);
    }
}
