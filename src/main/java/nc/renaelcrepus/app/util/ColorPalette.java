package nc.renaelcrepus.app.util;

public class ColorPalette {
    public final Palette palette;

    static {
        Color2 primary = Color2.PRIMARY;
        Color2 secondary = Color2.SECONDARY;
        new Color2(0.0F, 0.0F, 1.0F, 0.5F);
        new Color2(1.0F, 0.64F, 0.0F, 0.5F);
        new Color2(0.0F, 1.0F, 0.0F, 0.5F);
    }

    public ColorPalette() {
        new GrowableArray<>(false, 16);
        palette = new Palette();
    }
}
