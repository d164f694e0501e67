package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

// Copies of the contents before it in a group, each moved by the transform once more.
public class RepeaterData implements Content {
    public final String name;
    public final FloatKeyframeTrack copies;
    public final FloatKeyframeTrack offset;
    public final ShapeStyle transform;
    public final boolean hidden;

    public RepeaterData(String name, FloatKeyframeTrack copies, FloatKeyframeTrack offset, ShapeStyle transform,
                        boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    @Override
    public ContentNode toContent(LottieDrawable drawable, AnimationHost layer) {
        return new RepeaterContent(drawable, layer, this);
    }
}
