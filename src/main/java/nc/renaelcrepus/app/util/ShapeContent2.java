/*
 * Holds the parsed, immutable properties of a star or polygon shape, and hands itself to a
 * ShapePathContent when the drawing tree is built.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;

public class ShapeContent2 implements Content {
	public final String name;
	public final ShapeType type;
	public final FloatKeyframeTrack points;
	public final Keyframes<PointF, PointF> position;
	public final FloatKeyframeTrack rotation;
	public final FloatKeyframeTrack innerRadius;
	public final FloatKeyframeTrack outerRadius;
	public final FloatKeyframeTrack outerRoundness;
	public final FloatKeyframeTrack innerRoundness;
	public final boolean hidden;

	/**
	 * The roundedness parameters are stored in the fields named innerRoundness and outerRoundness.
	 */
	public ShapeContent2(String name, ShapeType type, FloatKeyframeTrack points, Keyframes<PointF, PointF> position,
				  FloatKeyframeTrack rotation, FloatKeyframeTrack innerRadius, FloatKeyframeTrack outerRadius,
				  FloatKeyframeTrack innerRoundedness, FloatKeyframeTrack outerRoundedness, boolean hidden) {
		this.name = name;
		this.type = type;
		this.innerRadius = innerRadius;
		this.position = position;
		this.outerRadius = outerRadius;
		this.innerRoundness = innerRoundedness;
		this.outerRoundness = outerRoundedness;
		this.rotation = rotation;
		this.points = points;
		this.hidden = hidden;
	}


	@Override
	public ContentNode toContent(LottieDrawable drawableHost, AnimationHost layer) {
		// Each call builds a new content object that shares this shape's tracks.
		return new ShapePathContent(drawableHost, layer, this);
	}

	/**
	 * Each type carries a fixed int value, 1 for STAR and 2 for POLYGON.
	 */
	public enum ShapeType {
		STAR(1),
		POLYGON(2);

		public final int sides;

		ShapeType(int sides) {
			this.sides = sides;
		}
	}
}
