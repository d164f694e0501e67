/*
 * Turns a JSON scale into a point by dividing each percent by 100 and multiplying by the given
 * scale; [50, 200] with scale 2 gives (1, 4).
 */
package nc.renaelcrepus.app.util;

// Reads a scale given as [x, y] in percent.
public class ScaleParser implements ValueParser<SharedHelper> {
    public static final ScaleParser INSTANCE = new ScaleParser();

    @Override
    public SharedHelper parse(JsonReader reader, float scale) throws ReaderException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Extra values, such as a third axis, are skipped so endArray finds the array's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        return new SharedHelper(x / 100f * scale, y / 100f * scale);
    }
}
