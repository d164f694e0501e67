/*
 * Exposes two float animations as one PointF animation, taking x from one and y from the other.
 * setProgress sends the same progress to both, caches their values in point, and notifies
 * listeners. Both getValue overloads go through computePoint, where an x or y value callback can
 * replace that coordinate. The base class gets an empty keyframe list, so all values come from the
 * two children.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public LottieValueCallback<Float> xValueCallback;
    public LottieValueCallback<Float> yValueCallback;

    /**
     * point holds the raw child values. resultPoint is reused, so every call returns the same
     * mutable instance.
     */
    public final PointF point = new PointF();
    public final PointF resultPoint = new PointF();

    public SplitPointAnimation(
            BaseKeyframeAnimation<Float, Float> xAnimation,
            BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Seeds point from the children at the base class's current progress.
        setProgress(progress);
    }

    @Override
    public PointF getValue() {
        // The 0 only reaches the value callbacks' arguments; without callbacks, the cached point
        // is returned.
        return computePoint(/* progress= */ 0);
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);

        this.point.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public PointF computePoint(float keyframeProgress) {
        Float xPos = null;
        Float yPos = null;

        if (xValueCallback != null) {
            // A callback is used only while the child has a current keyframe; otherwise this
            // coordinate falls back to point.
            Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                float xInterpolatedKeyframeProgress =
                        xAnimation.getInterpolatedCurrentKeyframeProgress();
                // A keyframe without an end value uses its start value for both ends.
                Float xEndValue = xKeyframe.endValue == null ? xKeyframe.startValue : xKeyframe.endValue;
                xPos = xValueCallback.getValueInternal(
                        xKeyframe.startFrame,
                        xKeyframe.endFrame,
                        xKeyframe.startValue,
                        xEndValue,
                        keyframeProgress,
                        keyframeProgress,
                        xInterpolatedKeyframeProgress);
            }
        }

        if (yValueCallback != null) {
            Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float yInterpolatedKeyframeProgress =
                        yAnimation.getInterpolatedCurrentKeyframeProgress();
                Float yEndValue = yKeyframe.endValue == null ? yKeyframe.startValue : yKeyframe.endValue;
                yPos = yValueCallback.getValueInternal(
                        yKeyframe.startFrame,
                        yKeyframe.endFrame,
                        yKeyframe.startValue,
                        yEndValue,
                        keyframeProgress,
                        keyframeProgress,
                        yInterpolatedKeyframeProgress);
            }
        }

        // x is set first with a placeholder y of 0, and y is then replaced. For point (10,20), an
        // x callback returning 5 and no y callback, the result is (5,20).
        if (xPos == null) {
            this.resultPoint.set(this.point.x, 0f);
        } else {
            this.resultPoint.set(xPos, 0f);
        }

        if (yPos == null) {
            this.resultPoint.set(this.resultPoint.x, this.point.y);
        } else {
            this.resultPoint.set(this.resultPoint.x, yPos);
        }

        return resultPoint;
    }

    /**
     * The keyframe argument is ignored; only keyframeProgress is passed on.
     */
    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return computePoint(keyframeProgress);
    }
}
