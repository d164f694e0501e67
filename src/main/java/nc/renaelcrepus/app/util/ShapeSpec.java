package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

// Paths of a group merged into one: added, subtracted, intersected or with their intersection cut out.
public class ShapeSpec implements Content {
    public enum Mode {
        MERGE,
        ADD,
        SUBTRACT,
        INTERSECT,
        EXCLUDE_INTERSECTIONS
    }

    public final String name;
    public final Mode mode;
    public final boolean hidden;

    public ShapeSpec(String name, Mode mode, boolean hidden) {
        this.name = name;
        this.mode = mode;
        this.hidden = hidden;
    }

    @Override
    public ContentNode toContent(LottieDrawable drawable, AnimationHost layer) {
        return new PathGroup(this);
    }
}
