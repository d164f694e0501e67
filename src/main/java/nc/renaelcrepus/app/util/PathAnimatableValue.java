package nc.renaelcrepus.app.util;

import android.graphics.Path;

import java.util.List;

public class PathAnimatableValue extends AnimatableValue<ShapeData, Path> {
    public PathAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeInterpolator(keyframes);
    }
}
