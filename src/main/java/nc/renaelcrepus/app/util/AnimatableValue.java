package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Base of the parsed animatable properties: a list of keyframes (one keyframe for a static value).
public abstract class AnimatableValue<V, O> implements Keyframes<V, O> {
    public final List<Keyframe<V>> keyframes;

    public AnimatableValue(V value) {
        this(new ArrayList<>(Collections.singletonList(new Keyframe<>(value))));
    }

    public AnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
