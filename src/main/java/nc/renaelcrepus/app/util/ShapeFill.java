/*
 * Immutable description of a shape fill: its name, enable flag, path fill type, integer keyframes
 * for colour and opacity, and a hidden flag. toContent turns it into a FillContent that draws it
 * for a LottieDrawable and a layer.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Path;

/**
 * 形状填充
 */
public class ShapeFill implements Content {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final IntegerKeyframeContainer colorKeyframes;
    public final IntegerKeyframeContainer opacityKeyframes;
    public final boolean hidden;

    /**
     * Only fillEnabled is shown; the text after color= is fixed and holds no colour.
     */
    @Override
    public String toString() {
        return Strings.builder("ShapeFill{color=, fillEnabled=").append(this.fillEnabled).append('}').toString();
    }

    @Override
    public ContentNode toContent(LottieDrawable drawableHost, AnimationHost baseLayer) {
        return new FillContent(drawableHost, baseLayer, this);

    }

    /**
     * The fifth argument fills opacityKeyframes and the fourth fills colorKeyframes.
     */
    public ShapeFill(String str, boolean z, Path.FillType fillType2, IntegerKeyframeContainer complexKeyframeAnimation, IntegerKeyframeContainer animatableFloatValue, boolean z2) {
        this.name = str;
        this.fillEnabled = z;
        this.fillType = fillType2;
        this.colorKeyframes = complexKeyframeAnimation;
        this.opacityKeyframes = animatableFloatValue;
        this.hidden = z2;
    }
}
