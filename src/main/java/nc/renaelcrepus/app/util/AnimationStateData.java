package nc.renaelcrepus.app.util;

import java.util.HashMap;

// Mix (crossfade) durations between pairs of a skeleton's animations.
public class AnimationStateData {
    public final Skeleton.Data skeletonData;
    private final HashMap<String, Float> mixes = new HashMap<>();

    public AnimationStateData(Skeleton.Data skeletonData) {
        if (skeletonData == null) throw new IllegalArgumentException("skeletonData cannot be null.");
        this.skeletonData = skeletonData;
    }

    public Skeleton.Animation findAnimation(String name) {
        Skeleton.Animation animation = skeletonData.findAnimation(name);
        if (animation == null) throw new IllegalArgumentException("Animation not found: " + name);
        return animation;
    }

    public void setMix(String fromName, String toName, float duration) {
        Skeleton.Animation from = findAnimation(fromName);
        Skeleton.Animation to = findAnimation(toName);
        mixes.put(key(from, to), duration);
    }

    // Seconds to mix from one animation to the other; 0 when none was set.
    public float getMix(Skeleton.Animation from, Skeleton.Animation to) {
        Float duration = mixes.get(key(from, to));
        return duration == null ? 0 : duration;
    }

    private static String key(Skeleton.Animation from, Skeleton.Animation to) {
        return from.name + '\u0000' + to.name;
    }
}
