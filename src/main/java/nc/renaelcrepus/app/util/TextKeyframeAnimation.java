package nc.renaelcrepus.app.util;

import java.util.List;

// Animates a text document: a text keyframe holds its value until the next one.
public class TextKeyframeAnimation extends BaseKeyframeAnimation<TextStyle, TextStyle> {
    public TextKeyframeAnimation(List<? extends Keyframe<TextStyle>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextStyle getValue(Keyframe<TextStyle> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
