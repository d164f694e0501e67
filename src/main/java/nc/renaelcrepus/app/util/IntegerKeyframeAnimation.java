/*
 * Computes an integer value between the start and end of a keyframe for a given progress. A
 * registered value callback gets the first chance to supply the value; otherwise the clamped
 * progress is interpolated.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * 整数帧动画
 */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation {

    public IntegerKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    /**
     * Throws IllegalStateException if either endpoint is null. A non-null callback value is
     * returned as it is. Otherwise a progress of 1.7, for example, is clamped to 1.0 before
     * ArrayUtils.lerpValue runs.
     */
    public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;

        LottieValueCallback<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startValue, endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), this.progress);
            if (value != null) {
                return value;
            }
        }
        return ArrayUtils.lerpValue(MathUtils.clampFloat(keyframeProgress, 0.0f, 1.0f), startValue, endValue);
    }

    /**
     * Boxes the int from getIntValue.
     */
    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }
}
