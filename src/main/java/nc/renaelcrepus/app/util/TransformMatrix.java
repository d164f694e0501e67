/*
 * Builds an Android Matrix from optional keyframe animations taken from a ShapeStyle, one per
 * property. Each animation is null when the style has no value for it. The animations are
 * registered with a host through addAnimationsToLayer and report changes through addListener.
 * getMatrix() then reads their current values into one shared matrix, and getMatrix(amount) builds
 * the matrix for a repeated copy. applyValueCallback lets a caller override the value of a
 * matching property.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.value.LottieValueCallback;

// The animated transform of a group or a repeater (from a ShapeStyle): position, rotation, skew, scale and
// anchor point make its matrix; opacity, start and end opacity go with it.
public class TransformMatrix {
    /**
     * Both getMatrix overloads reset and refill this matrix and return it as is, so a caller that
     * keeps a result must copy it before the next call.
     */
    private final Matrix matrix = new Matrix();

    public final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<SharedHelper, SharedHelper> scale;
    public final BaseKeyframeAnimation<Float, Float> rotation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<?, Float> startOpacity;
    public final BaseKeyframeAnimation<?, Float> endOpacity;
    public final BaseKeyframeAnimation<?, Float> skew;
    public final BaseKeyframeAnimation<?, Float> skewAngle;

    public TransformMatrix(ShapeStyle style) {
        // Each stays null when the style lacks that value; getMatrix and addListener skip the null
        // ones.
        anchorPoint = style.data == null ? null : style.data.createAnimation();
        position = style.position == null ? null : style.position.createAnimation();
        scale = style.size == null ? null : style.size.createAnimation();
        rotation = style.rotation == null ? null : style.rotation.createAnimation();
        opacityAnimation = style.roundness == null ? null : style.roundness.createAnimation();
        startOpacity = style.opacity == null ? null : style.opacity.createAnimation();
        endOpacity = style.scale == null ? null : style.scale.createAnimation();
        skew = style.offset == null ? null : style.offset.createAnimation();
        skewAngle = style.strokeWidth == null ? null : style.strokeWidth.createAnimation();
    }

    public void addAnimationsToLayer(AnimationHost layer) {
        // All nine are passed, null ones included, whereas addListener skips nulls.
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        BaseKeyframeAnimation<?, ?>[] all = {anchorPoint, position, scale, rotation, opacityAnimation,
                startOpacity, endOpacity, skew, skewAngle};
        for (BaseKeyframeAnimation<?, ?> animation : all) {
            if (animation != null) {
                animation.listeners.add(listener);
            }
        }
    }

    public Matrix getMatrix() {
        // Because each step pre-multiplies, the steps below reach a point in reverse order: anchor
        // shift first, then scale, skew, rotation, and position last. E.g. with anchor (10, 0),
        // scale 2 and position (100, 0), the point (15, 0) becomes (5, 0), then (10, 0), then
        // (110, 0).
        matrix.reset();
        if (position != null) {
            PointF p = position.getValue();
            // Identity values are skipped, which leaves the result unchanged.
            if (p != null && (p.x != 0 || p.y != 0)) {
                matrix.preTranslate(p.x, p.y);
            }
        }
        if (rotation != null) {
            Float r = rotation.getValue();
            if (r != null && r != 0f) {
                matrix.preRotate(r);
            }
        }
        if (skew != null) {
            Float s = skew.getValue();
            if (s != null && s != 0f) {
                // shear along the skew axis: rotate onto it, shear, rotate back
                float angle = skewAngle == null || skewAngle.getValue() == null ? 0f : skewAngle.getValue();
                float cos = (float) Math.cos(Math.toRadians(-angle + 90));
                float sin = (float) Math.sin(Math.toRadians(-angle + 90));
                Matrix rotate = new Matrix();
                rotate.setValues(new float[]{cos, sin, 0f, -sin, cos, 0f, 0f, 0f, 1f});
                Matrix shear = new Matrix();
                shear.setValues(new float[]{1f, 0f, 0f, (float) Math.tan(Math.toRadians(s)), 1f, 0f, 0f, 0f, 1f});
                Matrix back = new Matrix();
                back.setValues(new float[]{cos, -sin, 0f, sin, cos, 0f, 0f, 0f, 1f});
                // These two preConcat calls give back * shear * rotate, so a point is rotated
                // first and rotated back last.
                shear.preConcat(rotate);
                back.preConcat(shear);
                matrix.preConcat(back);
            }
        }
        if (scale != null) {
            SharedHelper s = scale.getValue();
            if (s != null && (s.x != 1f || s.y != 1f)) {
                matrix.preScale(s.x, s.y);
            }
        }
        if (anchorPoint != null) {
            PointF a = anchorPoint.getValue();
            if (a != null && (a.x != 0 || a.y != 0)) {
                matrix.preTranslate(-a.x, -a.y);
            }
        }
        return matrix;
    }

    // The matrix of the amount-th copy of a repeater: the transform applied amount times.
    public Matrix getMatrix(float amount) {
        // Only position, scale and rotation count here: skew and the opacities are ignored, and
        // the anchor point serves only as the rotation pivot. Position and rotation grow linearly
        // with amount, scale as a power. Position (10, 0), scale 1.5 and rotation 30 at amount 2
        // give a shift of (20, 0), a scale of 2.25 and 60 degrees; amount 0 gives the identity.
        PointF p = position == null ? null : position.getValue();
        PointF a = anchorPoint == null ? null : anchorPoint.getValue();
        SharedHelper s = scale == null ? null : scale.getValue();
        float r = rotation == null || rotation.getValue() == null ? 0f : rotation.getValue();
        matrix.reset();
        if (p != null) {
            matrix.preTranslate(p.x * amount, p.y * amount);
        }
        if (s != null) {
            matrix.preScale((float) Math.pow(s.x, amount), (float) Math.pow(s.y, amount));
        }
        if (r != 0f) {
            matrix.preRotate(r * amount, a == null ? 0f : a.x, a == null ? 0f : a.y);
        }
        return matrix;
    }

    // Takes a value callback for one of the transform's properties; false when the property isn't one of them.
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
        // Keys are matched by identity against the GuideConstants fields, and a key counts only
        // when its animation exists. Skew and skewAngle have no key here, so anything else returns
        // false and sets nothing.
        if (property == GuideConstants.pivotPoint && anchorPoint != null) {
            anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == GuideConstants.offsetPoint && position != null) {
            ((BaseKeyframeAnimation<?, PointF>) position).setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == GuideConstants.helper && scale != null) {
            scale.setValueCallback((LottieValueCallback<SharedHelper>) callback);
        } else if (property == GuideConstants.floatOne && rotation != null) {
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == GuideConstants.LEVEL_3 && opacityAnimation != null) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == GuideConstants.floatTwelve && startOpacity != null) {
            ((BaseKeyframeAnimation<?, Float>) startOpacity).setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == GuideConstants.floatTwelvePoint1 && endOpacity != null) {
            ((BaseKeyframeAnimation<?, Float>) endOpacity).setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }
}
