/*
 * Reads a named group of shape items from the current JSON object into a ShapeGroup, keeping the
 * items in the order they appear.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {
	public static JsonReader.Options names = JsonReader.Options.of("", "", "");

	public static ShapeGroup parse(JsonReader reader, LottieComposition composition) throws ReaderException {
		String name = null;
		boolean hidden = false;
		List<Content> items = new ArrayList<>();

		// The caller must have already opened the object; this loop only reads its names.
		while (reader.hasNext()) {
			switch (reader.selectName(names)) {
				case 0:
					name = reader.nextString();
					break;
				case 1:
					hidden = reader.nextBoolean();
					break;
				case 2:
					reader.beginArray();
					while (reader.hasNext()) {
						Content newItem = ContentParser.parse(reader, composition);
						// Items the content parser returns as null are left out rather than
						// stored.
						if (newItem != null) {
							items.add(newItem);
						}
					}
					reader.endArray();
					break;
				default:
					// Unknown object.
					reader.skipValue();
			}
		}
		return new ShapeGroup(name, items, hidden);
	}
}
