package nc.renaelcrepus.app.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

public class ColorPalette {
    // The projection of the debug shapes (nothing draws them; the scene keeps it in step with the camera).
    public final Matrix4 palette;

    static {
        Color2 primary = Color2.RED;
        Color2 secondary = Color2.GREEN;
        new Color2(0.0F, 0.0F, 1.0F, 0.5F);
        new Color2(1.0F, 0.64F, 0.0F, 0.5F);
        new Color2(0.0F, 1.0F, 0.0F, 0.5F);
    }

    public ColorPalette() {
        new Array<>(false, 16);
        palette = new Matrix4();
    }
}
