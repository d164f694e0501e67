/*
 * Animates a point from two separate float tracks, one per axis, and combines their animations in
 * a SplitPointAnimation.
 */
package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import java.util.List;

public class SplitPointAnimatable implements Keyframes<PointF, PointF> {

    public final FloatKeyframeTrack xAnimatable;
    public final FloatKeyframeTrack yAnimatable;

    public SplitPointAnimatable(FloatKeyframeTrack xAnimatable, FloatKeyframeTrack yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // A split point has no single keyframe list, so callers must go through createAnimation
        // instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static.
        return this.xAnimatable.isStatic() && this.yAnimatable.isStatic();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call builds fresh animations for both axes.
        return new SplitPointAnimation(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }
}
