/*
 * Interpolates integer keyframe values for the keyframe animation base class, and lets an attached
 * value callback override the result.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class IntKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

	public IntKeyframeAnimation(List<? extends Keyframe<Integer>> keyframes) {
		super(keyframes);
	}


	/**
	 * Throws IllegalStateException when either boxed value is null; otherwise a non-null callback
	 * result wins, and failing that the boxed values are unboxed into the keyframe's int cache on
	 * first use and passed to MathUtils.lerpInt with the keyframe progress.
	 */
	public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}
		if (valueCallback != null) {
			Integer value = (Integer) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress,
					getLinearCurrentKeyframeProgress(), progress);
			if (value != null) {
				return value;
			}
		}

		// 784923401 marks a value that has not been cached yet
		if (keyframe.cachedStartInt == 784923401) {
			keyframe.cachedStartInt = keyframe.startValue;
		}
		int startValue = keyframe.cachedStartInt;
		if (keyframe.cachedEndInt == 784923401) {
			keyframe.cachedEndInt = keyframe.endValue;
		}
		int endValue = keyframe.cachedEndInt;

		return MathUtils.lerpInt(startValue, endValue, keyframeProgress);
	}

	@Override
	public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		return getIntValue(keyframe, keyframeProgress);
	}
}
