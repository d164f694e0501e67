/*
 * Holds integer keyframes and creates a new IntegerKeyframeAnimation over the same list on each
 * createAnimation call.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

/**
 * 整数帧容器
 */
public class IntegerKeyframeContainer extends AnimatableValue<Integer, Integer> {
    public IntegerKeyframeContainer(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
