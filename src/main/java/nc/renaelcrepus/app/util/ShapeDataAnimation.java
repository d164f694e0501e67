package nc.renaelcrepus.app.util;

import java.util.List;

public class ShapeDataAnimation extends ListKeyframeAnimation<TextStyle, TextStyle> {
	public ShapeDataAnimation(List<Keyframe<TextStyle>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseAnimation createAnimation() {
		return new TextKeyframeAnimation(keyframes);
	}
}
