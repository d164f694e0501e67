/*
 * An immutable description of an ellipse. toContent builds a new EllipseContent for the given
 * drawable and layer on each call, passing this object so that the content reads the name, the
 * animated position and size, and both flags.
 */
package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

// An ellipse: its position and size, drawn counter-clockwise when reversed.
public class ShapeConfig implements Content {
    public final String name;
    public final Keyframes<PointF, PointF> position;
    public final PointKeyframeAnimation size;
    public final boolean isReversed;
    public final boolean isHidden;

    public ShapeConfig(String name, Keyframes<PointF, PointF> position, PointKeyframeAnimation size,
                       boolean isReversed, boolean isHidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
        this.isHidden = isHidden;
    }

    @Override
    public ContentNode toContent(LottieDrawable drawable, AnimationHost layer) {
        return new EllipseContent(drawable, layer, this);
    }
}
