/*
 * Reads one glyph object from a JSON stream into ShapeData. It collects the character, size,
 * ascent, style and font family, plus the shape groups listed under the data object's shapes
 * array. ContentParser parses each shape, which is cast to ShapeGroup, and unrecognised keys are
 * skipped together with their values.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;

public class ShapeDataParser {
    /**
     * Each entry's index is the case number in parse's switch, so the entries must keep their
     * order.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "size", "", "style", "fFamily", "data");
    public static final JsonReader.Options SHAPES_NAME = JsonReader.Options.of("shapes");

    public static ShapeData parse(JsonReader reader, LottieComposition composition) throws ReaderException {
        ArrayList<ShapeGroup> shapes = new ArrayList<>();
        char character = '\0';
        String style = null;
        String fFamily = null;
        double size = 0;
        double ascent = 0;

        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Keeps only the first character; an empty string throws
                    // StringIndexOutOfBoundsException.
                    character = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    ascent = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fFamily = reader.nextString();
                    break;
                case 5:
                    // "data" object: only its "shapes" array is read
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.selectName(SHAPES_NAME) != 0) {
                            // Other names are skipped along with their values so the reader stays
                            // aligned.
                            reader.skipName();
                            reader.skipValue();
                            continue;
                        }
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Several shapes arrays append to the same list rather than replacing
                            // it.
                            shapes.add((ShapeGroup) ContentParser.parse(reader, composition));
                        }
                        reader.endArray();
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Fields absent from the input keep their defaults: null strings, zero numbers and the NUL
        // character.
        return new ShapeData(shapes, character, size, ascent, style, fFamily);
    }
}
