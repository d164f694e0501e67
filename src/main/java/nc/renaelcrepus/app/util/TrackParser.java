/*
 * Builds point keyframe tracks from a Lottie JSON reader, passing the display density as the scale
 * of every point it reads. parsePosition takes either a bare value or an array, and the array
 * holds either a static point as numbers or a list of path keyframes whose end frames it links.
 * parseSplitPoint reads an object and returns the position track if one was given; otherwise it
 * returns a split point made from separate x and y tracks. String values for x or y are skipped
 * and lead to one warning on the composition.
 */
package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;
import java.util.List;

// Reads animated points: a point, or its keyframes (which move along paths); or a point whose x and y are
// animated apart.
public final class TrackParser {
    // Hidden JSON names: the keyframes, x, y.
    private static final JsonReader.Options SPLIT_NAMES = JsonReader.Options.of(
            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    private TrackParser() {
    }

    public static PointKeyframeTrack parsePosition(JsonReader reader, LottieComposition composition)
            throws ReaderException {
        float scale = Utils.getDisplayDensity();
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // An array that starts with a number, such as [100, 200], is one static point; an
            // array of objects is read as keyframes.
            if (reader.peek() == JsonReader.Token.NUMBER) {
                // a static point given as numbers
                keyframes.add(new Keyframe<>(ArrayUtils.readPoint(reader, scale)));
            } else {
                while (reader.hasNext()) {
                    keyframes.add(new PathKeyframe(ArrayUtils.readKeyframe(reader, composition, scale,
                            ArrayUtils::readPoint)));
                }
                // each keyframe ends where the next starts
                for (int i = 0; i < keyframes.size() - 1; i++) {
                    // For example, keyframes starting at frames 0, 30 and 60 get end frames 30 and
                    // 60; the last keyframe keeps the end it was read with.
                    keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
                }
            }
            reader.endArray();
        } else {
            keyframes.add(new Keyframe<>(ArrayUtils.readPoint(reader, scale)));
        }
        return new PointKeyframeTrack(keyframes);
    }

    public static Keyframes<PointF, PointF> parseSplitPoint(JsonReader reader, LottieComposition composition)
            throws ReaderException {
        PointKeyframeTrack path = null;
        FloatKeyframeTrack x = null;
        FloatKeyframeTrack y = null;
        boolean hasExpressions = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(SPLIT_NAMES)) {
                case 0:
                    path = parsePosition(reader, composition);
                    break;
                case 1:
                    // A string where x or y should be is an expression: it is skipped, and that
                    // axis stays null.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        x = ArrayUtils.parseFloatTrack(reader, composition, true);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        y = ArrayUtils.parseFloatTrack(reader, composition, true);
                    }
                    break;
                default:
                    // An unknown name is skipped together with its value, so the reader stays
                    // aligned for the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // A position track wins over x and y, even when all of them were present.
        return path != null ? path : new SplitPointAnimatable(x, y);
    }
}
