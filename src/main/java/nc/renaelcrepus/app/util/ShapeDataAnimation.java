/*
 * Animatable text-style value whose createAnimation builds a TextKeyframeAnimation over its
 * keyframes list.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class ShapeDataAnimation extends AnimatableValue<TextStyle, TextStyle> {
	public ShapeDataAnimation(List<Keyframe<TextStyle>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation createAnimation() {
		return new TextKeyframeAnimation(keyframes);
	}
}
