/*
 * Reads one object's fields from a JsonReader into a RepeaterData, matching each name against
 * OPTIONS by index. Fields may come in any order, absent ones stay null or false, and unrecognised
 * names are skipped. The method never opens or closes the object, so the caller handles the
 * enclosing braces.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

public class LayerParser {

	public static JsonReader.Options OPTIONS = JsonReader.Options.of("", "", "", "", "");

	public static RepeaterData parse(JsonReader reader, LottieComposition composition)
			throws ReaderException  {
		String name = null;
		FloatKeyframeTrack position = null;
		FloatKeyframeTrack size = null;
		ShapeStyle rotation = null;
		boolean hidden = false;

		while (reader.hasNext()) {
			switch (reader.selectName(OPTIONS)) {
				case 0:
					name = reader.nextString();
					break;
				case 1:
					position = ArrayUtils.parseAnimatable(reader, composition, false);
					break;
				case 2:
					size = ArrayUtils.parseAnimatable(reader, composition, false);
					break;
				case 3:
					rotation = LayerParser2.parse(reader, composition);
					break;
				case 4:
					hidden = reader.nextBoolean();
					break;
				default:
					reader.skipValue();
			}
		}

		return new RepeaterData(name, position, size, rotation, hidden);
	}
}
