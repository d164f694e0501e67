package nc.renaelcrepus.app.util;

// Reading numbers of the animation JSON.
public final class JsonValues {
    private JsonValues() {
    }

    // A number, or the first number of an array.
    public static float readFloat(JsonReader reader) throws ReaderException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
