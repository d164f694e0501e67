package nc.renaelcrepus.app.util;

import java.util.List;

// An animated whole number (an opacity in percent).
public class TrimPath extends IntegerKeyframeContainer {
    public TrimPath(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
