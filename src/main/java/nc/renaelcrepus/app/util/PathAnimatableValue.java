/*
 * Holds shape keyframes and builds a ShapeInterpolator that produces Path values; each
 * createAnimation call returns a new animation.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;

import java.util.List;

public class PathAnimatableValue extends AnimatableValue<ShapeValue, Path> {
    public PathAnimatableValue(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeValue, Path> createAnimation() {
        return new ShapeInterpolator(keyframes);
    }
}
