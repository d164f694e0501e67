/*
 * Parses a gradient from JSON numbers, four per colour stop: a position, then red, green and blue.
 * The numbers come from a nested array when one starts here.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

// Reads a gradient given as a flat array: for each of its colour stops the position and r, g, b (0 to 1).
public class TwoValue implements ValueParser<GradientColor> {
    public final int colorPoints;

    public TwoValue(int colorPoints) {
        this.colorPoints = colorPoints;
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws ReaderException {
        List<Float> values = new ArrayList<>();
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }
        // A negative colorPoints reads every complete group of four; otherwise at most colorPoints
        // stops are read. Extra numbers are ignored, so nine numbers give two stops.
        int points = colorPoints < 0 ? values.size() / 4 : Math.min(colorPoints, values.size() / 4);
        float[] positions = new float[points];
        int[] colors = new int[points];
        for (int i = 0; i < points; i++) {
            positions[i] = values.get(i * 4);
            // Channels are multiplied by 255 and truncated (0.5 gives 127); alpha is always 255.
            colors[i] = Color.argb(255, (int) (values.get(i * 4 + 1) * 255), (int) (values.get(i * 4 + 2) * 255),
                    (int) (values.get(i * 4 + 3) * 255));
        }
        return new GradientColor(positions, colors);
    }
}
