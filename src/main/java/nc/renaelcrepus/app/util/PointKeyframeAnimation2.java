/*
 * Keyframe animation for 2D points. It returns the value from a registered Lottie value callback,
 * or else interpolates between the keyframe's start and end points by keyframeProgress.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class PointKeyframeAnimation2 extends BaseKeyframeAnimation {
	/**
	 * Every interpolated result overwrites and returns this same instance, so a caller that keeps
	 * a value past the next getValue call must copy it.
	 */
	public final SharedHelper tempPoint = new SharedHelper();

	public PointKeyframeAnimation2(List keyframes) {
		super(keyframes);
	}

	@Override
	public Object getValue(Keyframe keyframe, float keyframeProgress) {
		// Both end values are required; a keyframe lacking either throws IllegalStateException.
		if (keyframe.startValue != null && keyframe.endValue != null) {
			SharedHelper startPoint = (SharedHelper) keyframe.startValue;
			SharedHelper endPoint = (SharedHelper) keyframe.endValue;

			LottieValueCallback<SharedHelper> callback = valueCallback;
			if (callback != null) {
				SharedHelper value = callback.getValueInternal(keyframe.startFrame,
						keyframe.endFrame, startPoint,
						endPoint, keyframeProgress, getLinearCurrentKeyframeProgress(),
						progress);
				// A callback that returns null falls through to the default interpolation below.
				if (value != null) {
					return value;
				}
			}

			// Each axis is interpolated on its own with the same keyframeProgress.
			float x = MathUtils.lerpFloat(startPoint.x, endPoint.x, keyframeProgress);
			float y = MathUtils.lerpFloat(startPoint.y, endPoint.y, keyframeProgress);
			tempPoint.x = x;
			tempPoint.y = y;
			return tempPoint;
		}
		throw new IllegalStateException("Missing values for keyframe.");
	}
}
