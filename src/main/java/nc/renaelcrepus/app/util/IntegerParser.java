package nc.renaelcrepus.app.util;

import android.graphics.Color;

// Reads a colour given as [r, g, b] or [r, g, b, a], each from 0 to 1 (or 0 to 255).
public final class IntegerParser {
    private IntegerParser() {
    }

    public static int parse(JsonReader reader) throws ReaderException {
        reader.beginArray();
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.hasNext() ? reader.nextDouble() : 255d;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
