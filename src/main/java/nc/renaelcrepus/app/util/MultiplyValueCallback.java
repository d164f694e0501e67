/*
 * Parses one float from a JsonReader and multiplies it by the scale, boxed as a Float.
 */
package nc.renaelcrepus.app.util;

public class MultiplyValueCallback implements ValueParser {
    public static final MultiplyValueCallback INSTANCE = new MultiplyValueCallback();

    @Override
    public Object parse(JsonReader reader, float scale) throws ReaderException {
        // For example, a read value of 2.5 with scale 3 yields 7.5.
        return Float.valueOf(JsonValues.readFloat(reader) * scale);
    }
}
