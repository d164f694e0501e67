/*
 * Reads one JSON object into a TextStyle. Each name is matched by its index in NAMES and stored in
 * a local, and unknown names are skipped along with their values. Fields not present keep their
 * defaults: null strings, zero numbers, CENTER alignment and true for the last flag.
 */
package nc.renaelcrepus.app.util;

public class ShapeParser2 implements ValueParser {
    public static final ShapeParser2 INSTANCE = new ShapeParser2();
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "", "", "", "", "", "", "", "");

    /**
     * Consumes the whole object from beginObject to endObject, so the reader is left just after
     * it.
     */
    @Override
    public Object parse(JsonReader jsonReader, float f) throws ReaderException {
        TextStyle.Alignment alignment = TextStyle.Alignment.CENTER;
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        TextStyle.Alignment alignment2 = alignment;
        float f2 = 0.0f;
        float f3 = 0.0f;
        boolean z = true;
        int i = 0;
        int i2 = 0;
        float f4 = 0.0f;
        int i3 = 0;
        float f5 = 0.0f;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    str = jsonReader.nextString();
                    break;
                case 1:
                    str2 = jsonReader.nextString();
                    break;
                case 2:
                    f5 = (float) jsonReader.nextDouble();
                    break;
                case 3:
                    // Only 0 to 2 index Alignment.values(); any other value, such as 5, falls back
                    // to CENTER instead of throwing.
                    int nextInt = jsonReader.nextInt();
                    if (nextInt <= 2 && nextInt >= 0) {
                        alignment2 = TextStyle.Alignment.values()[nextInt];
                        break;
                    } else {
                        alignment2 = alignment;
                        break;
                    }
                case 4:
                    i = jsonReader.nextInt();
                    break;
                case 5:
                    f2 = (float) jsonReader.nextDouble();
                    break;
                case 6:
                    f3 = (float) jsonReader.nextDouble();
                    break;
                case 7:
                    // Slots 7 and 8 are read through IntegerParser.parse, not nextInt.
                    i2 = IntegerParser.parse(jsonReader);
                    break;
                case 8:
                    i3 = IntegerParser.parse(jsonReader);
                    break;
                case 9:
                    f4 = (float) jsonReader.nextDouble();
                    break;
                case 10:
                    z = jsonReader.nextBoolean();
                    break;
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // The value from slot 2 (f5) goes third, before the alignment, so the argument order does
        // not follow the slot order.
        return new TextStyle(str, str2, f5, alignment2, i, f2, f3, i2, i3, f4, z);
    }
}
