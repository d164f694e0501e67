/*
 * Trim-path content node for a keyframe animation. It turns the start, end and offset settings of
 * a MergeModes into live animations, registers them with the host and listens to each one. A
 * change in any of the three is re-broadcast to this node's own listeners.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ContentNode, BaseKeyframeAnimation.AnimationListener {

    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public final String name;
    public final BaseKeyframeAnimation<?, Float> start;
    public final BaseKeyframeAnimation<?, Float> end;
    public final BaseKeyframeAnimation<?, Float> offset;
    public final boolean hidden;
    public final MergeModes.Mode type;

    public TrimPathContent(
        AnimationHost animationHost,
        MergeModes mergeModes) {
        name = mergeModes.name;
        hidden = mergeModes.hidden;
        type = mergeModes.type;
        start = mergeModes.start.createAnimation();
        end = mergeModes.end.createAnimation();
        offset = mergeModes.offset.createAnimation();
        // Registering with the host lets it drive the animations' progress; the listener
        // registration below is what makes their changes reach this node.
        animationHost.addAnimation(start);
        animationHost.addAnimation(end);
        animationHost.addAnimation(offset);
        start.listeners.add(this);
        end.listeners.add(this);
        offset.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        // The indexed loop re-reads size on each pass, so a listener added during the broadcast is
        // still notified in the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveChildren(List<ContentNode> list, List<ContentNode> result) {
    }

}
