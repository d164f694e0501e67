/*
 * Interpolates gradients between the start and end values of a keyframe. The constructor sizes a
 * single reusable GradientColor from the first keyframe's start value. Each getValue call
 * overwrites that object's positions and colors in place and returns the same instance, so a
 * caller that keeps a result across frames must copy it.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class GradientEvaluator extends BaseKeyframeAnimation<GradientColor, GradientColor> {
    public final GradientColor gradient;

    public GradientEvaluator(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        int numColors = 0;
        GradientColor startValue = keyframes.get(0).startValue;
        if (startValue != null) {
            numColors = startValue.colors.length;
        }

        // If the first start value is null, both buffers have length zero.
        gradient = new GradientColor(new float[numColors], new int[numColors]);
    }



    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        GradientColor start = keyframe.startValue;
        GradientColor end = keyframe.endValue;
        // Gradients with different stop counts cannot be paired stop by stop, so they are
        // rejected; the message appends both counts.
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException(Strings.builder("Cannot interpolate between gradients. Lengths vary (")
                    .append(start.colors.length).append("").append(end.colors.length).append(")").toString());
        }
        for (int i = 0; i < start.colors.length; i++) {
            gradient.positions[i] = MathUtils.lerpFloat(start.positions[i], end.positions[i], keyframeProgress);
            gradient.colors[i] = ArrayUtils.evaluateColor(keyframeProgress, start.colors[i], end.colors[i]);
        }
        return gradient;
    }
}
