/*
 * Reads one JSON transform description into a ShapeStyle, collecting position, anchor, scale,
 * rotation, opacity, trim and border tracks by matching keys against a fixed option list. Tracks
 * left at their neutral static value are replaced by null before the ShapeStyle is built, so a
 * null field marks a track that was missing or neutral.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

import android.graphics.PointF;

public class LayerParser2 {
	public static final JsonReader.Options names =
			JsonReader.Options.of("", "", "", "",
					"", "", "", "", "",
					"");
	public static final JsonReader.Options nestedNames = JsonReader.Options.of("");

	public static ShapeStyle parse(JsonReader reader, LottieComposition composition) throws ReaderException {
		PointKeyframeTrack position = null;
		Keyframes<PointF, PointF> anchor = null;
		ScaleAnimatable scale = null;
		FloatKeyframeTrack rotation = null;
		FloatKeyframeTrack opacity = null;
		TrimPath mix = null;
		FloatKeyframeTrack start = null;
		FloatKeyframeTrack borderWidth = null;
		FloatKeyframeTrack borderRadius = null;

		// A value that is not an object start is read in place, taking names from the object the
		// caller already opened.
		boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
		if (isObject) {
			reader.beginObject();
		}
		while (reader.hasNext()) {
			switch (reader.selectName(names)) {
				case 0:
					// Only one key of this nested object is parsed, as position; every other key
					// is skipped.
					reader.beginObject();
					while (reader.hasNext()) {
						switch (reader.selectName(nestedNames)) {
							case 0:
								position = TrackParser.parsePosition(reader, composition);
								break;
							default:
								reader.skipName();
								reader.skipValue();
						}
					}
					reader.endObject();
					break;
				case 1:
					anchor = TrackParser.parseSplitPoint(reader, composition);
					break;
				case 2:
					scale = new ScaleAnimatable(ArrayUtils.parseKeyframes(reader, composition, ScaleParser.INSTANCE));
					break;
				case 3:
					// Adds the warning and falls through, so this value is still parsed as the
					// rotation track.
					composition.addWarning("Lottie doesn't support 3D layers.");
				case 4:
					rotation = ArrayUtils.parseFloatTrack(reader, composition, false);
					// Make sure there is a first keyframe with a start value.
					if (rotation.keyframes.isEmpty()) {
						rotation.keyframes.add(new Keyframe<>(composition, 0f, 0f, null, 0f,
								composition.getFrameRate()));
					} else if (rotation.keyframes.get(0).startValue == null) {
						rotation.keyframes.set(0, new Keyframe<>(composition, 0f, 0f, null, 0f,
								composition.getFrameRate()));
					}
					break;
				case 5:
					mix = ArrayUtils.parseTrimPath(reader, composition);
					break;
				case 6:
					start = ArrayUtils.parseFloatTrack(reader, composition, false);
					break;
				case 7:
					borderWidth = ArrayUtils.parseFloatTrack(reader, composition, false);
					break;
				case 8:
					borderRadius = ArrayUtils.parseFloatTrack(reader, composition, false);
					break;
				case 9:
					opacity = ArrayUtils.parseFloatTrack(reader, composition, false);
					break;
				default:
					reader.skipName();
					reader.skipValue();
			}
		}
		if (isObject) {
			reader.endObject();
		}
		// Static default values are dropped.
		boolean anchorIsDefault = position == null || (position.isStatic() && position.keyframes.get(0).startValue.equals(0f, 0f));
		if (anchorIsDefault) {
			position = null;
		}
		// A SplitPointAnimatable anchor is kept; other anchors are dropped when static at (0, 0).
		boolean anchorIsDefault2 = anchor == null || (!(anchor instanceof SplitPointAnimatable) && anchor.isStatic() && anchor.getKeyframes().get(0)
				.startValue.equals(0f, 0f));
		if (anchorIsDefault2) {
			anchor = null;
		}
		if (rotation != null && rotation.isStatic() && rotation.keyframes.get(0).startValue == 0) {
			rotation = null;
		}
		boolean scaleIsDefault = false;
		// Scale is dropped only when static at exactly x 1 and y 1; for example a static (1, 0.5)
		// is kept.
		if (scale == null || (scale.isStatic() && scale.keyframes.get(0).startValue.x == 1f && scale.keyframes.get(0)
				.startValue.y == 1f)) {
			scaleIsDefault = true;
		}
		if (scaleIsDefault) {
			scale = null;
		}
		// Mix, start and border width are passed on even when neutral, while border radius and
		// opacity are dropped when static at 0.
		if (borderRadius == null || (borderRadius.isStatic() && borderRadius.keyframes.get(0).startValue == 0f)) {
			borderRadius = null;
		}
		if (opacity != null && opacity.isStatic() && opacity.keyframes.get(0).startValue == 0) {
			opacity = null;
		}
		return new ShapeStyle(position, anchor, scale, rotation, mix, start, borderWidth, borderRadius, opacity);
	}
}
