package nc.renaelcrepus.app.util;

public class IntegerValueParser implements ValueParser {
    public static final IntegerValueParser INSTANCE = new IntegerValueParser();

    // reads a number and scales it, rounded to an integer
    @Override
    public Object parse(JsonReader reader, float scale) throws ReaderException {
        return Math.round(JsonValues.readFloat(reader) * scale);
    }
}
