package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

// Reads one shape item: its type decides which parser reads the rest (a group, a repeater or a transform);
// items of other types are skipped (null).
public final class ContentParser {
    // Hidden JSON names: the item's type, then the types of the items it reads.
    private static final JsonReader.Options TYPE_NAMES = JsonReader.Options.of(
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    private static final String GROUP = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String REPEATER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TRANSFORM = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ContentParser() {
    }

    public static Content parse(JsonReader reader, LottieComposition composition) throws ReaderException {
        String type = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(TYPE_NAMES) == 0) {
                type = reader.nextString();
                break;
            }
            reader.skipName();
            reader.skipValue();
        }
        Content content = null;
        if (type != null) {
            if (type.equals(GROUP)) {
                content = ShapeGroupParser.parse(reader, composition);
            } else if (type.equals(REPEATER)) {
                content = LayerParser.parse(reader, composition);
            } else if (type.equals(TRANSFORM)) {
                content = LayerParser2.parse(reader, composition);
            }
        }
        while (reader.hasNext()) {
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        return content;
    }
}
