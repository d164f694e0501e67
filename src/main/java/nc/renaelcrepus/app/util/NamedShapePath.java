/*
 * Describes one path shape by its name, index, animatable path value and a flag. toContent turns
 * it into drawable content by building a PathContent2 from the drawable, the layer and this
 * description. toString prints only the name and index.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

public class NamedShapePath implements Content {
    public final String name;
    public final int index;

    public final PathAnimatableValue pointRange;
    public final boolean parseable;

    public NamedShapePath(String name, int index, PathAnimatableValue pointRange, boolean parseable) {
        this.name = name;
        this.index = index;
        this.pointRange = pointRange;
        this.parseable = parseable;
    }



    @Override
    public String toString() {
        return Strings.builder("ShapePath{name=").append(name).append(", index=").append(index).append('}').toString();
    }

    @Override
    public ContentNode toContent(LottieDrawable drawableHost, AnimationHost lottieAnimatableLayer) {
        return new PathContent2(drawableHost, lottieAnimatableLayer, this);
    }
}
