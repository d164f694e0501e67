package nc.renaelcrepus.app.util;

// A trim of the paths of a group: the part from start to end (percent), moved by offset (degrees);
// trimmed together (SIMULTANEOUSLY) or one after another.
public class MergeModes implements Content {
    public enum Mode {
        SIMULTANEOUSLY,
        INDIVIDUALLY
    }

    public final String name;
    public final Mode type;
    public final FloatKeyframeTrack start;
    public final FloatKeyframeTrack end;
    public final FloatKeyframeTrack offset;
    public final boolean hidden;

    public MergeModes(String name, Mode type, FloatKeyframeTrack start, FloatKeyframeTrack end,
                      FloatKeyframeTrack offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    @Override
    public ContentNode toContent(com.airbnb.lottie.LottieDrawable drawable, AnimationHost layer) {
        return new TrimPathContent(layer, this);
    }
}
