/*
 * Interpolates a PointF between a keyframe's start and end values, letting an attached value
 * callback supply the result first.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimator extends BaseKeyframeAnimation {

    public final PointF tempPoint = new PointF();

    /**
     * Throws IllegalStateException if either end value is null. Without a callback result, y is
     * linear: start 10, end 30 and yProgress 0.25 give 10 + 20 × 0.25 = 15. The result is the
     * shared tempPoint, overwritten on the next call, so callers must copy it to keep it.
     */
    public PointF interpolatePoint(Keyframe<PointF> keyframe, float progress, float xProgress, float yProgress) {
        PointF startValue = keyframe.startValue;
        if(startValue != null) {
            if(keyframe.endValue != null) {
                PointF startPointF = startValue;
                PointF endPointF = keyframe.endValue;
                LottieValueCallback<PointF> callback = PointKeyframeAnimator.this.valueCallback;
                if(callback != null) {
                    // A non-null callback result is returned as is and skips interpolation; null
                    // falls through.
                    PointF result = callback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startPointF, endPointF, progress, getLinearCurrentKeyframeProgress(), PointKeyframeAnimator.this.progress);
                    if(result != null) {
                        return result;
                    }
                }

                float startX = startPointF.x;
                float x = Strings.interpolate(endPointF.x, startX, xProgress, startX);
                float startY = startPointF.y;
                this.tempPoint.set(x, (endPointF.y - startY) * yProgress + startY);
                return this.tempPoint;
            }
        }

        throw new IllegalStateException("Missing values for keyframe.");
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        // Uses the same progress for the callback and both axes.
        return PointKeyframeAnimator
                .this.interpolatePoint(keyframe, progress, progress, progress);
    }

    public PointKeyframeAnimator(List list) {
        super(list);
    }
}
