package nc.renaelcrepus.app.util;

// The stops of a gradient: their positions (0 to 1) and colours.
public class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
