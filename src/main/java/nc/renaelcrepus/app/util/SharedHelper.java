package nc.renaelcrepus.app.util;

// A scale (or any pair of floats) along x and y.
public class SharedHelper {
    public float x;
    public float y;

    public SharedHelper() {
        this(1f, 1f);
    }

    public SharedHelper(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
