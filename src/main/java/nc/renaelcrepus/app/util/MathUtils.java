package nc.renaelcrepus.app.util;

import java.util.List;

// Numbers and key paths of the animation model.
public final class MathUtils {
    private MathUtils() {
    }

    public static float lerpFloat(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    public static int lerpInt(int start, int end, float fraction) {
        return (int) (start + fraction * (end - start));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // The value wrapped into [0, modulus), for any sign of value.
    public static float floorDiv(float value, float modulus) {
        return (float) (value - modulus * Math.floor(value / modulus));
    }

    // Adds the content to the matches when the key path matches it fully at this depth.
    public static void addIfMatches(Node keyPath, int depth, List<Node> accumulator, Node currentPartialKeyPath,
                                    ContentNode content) {
        if (keyPath.fullyMatches(content.getName(), depth)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(content.getName());
            accumulator.add(currentPartialKeyPath.resolve(content));
        }
    }
}
