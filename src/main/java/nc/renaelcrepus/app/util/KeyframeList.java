package nc.renaelcrepus.app.util;

import java.util.List;

// An animated opacity in percent.
public class KeyframeList extends IntegerKeyframeContainer {
    public KeyframeList(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
