package nc.renaelcrepus.app.util;

import java.util.List;

// An animatable property as parsed: its keyframes, and the animation that plays them.
public interface Keyframes<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation<K, A> createAnimation();
}
