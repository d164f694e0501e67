package nc.renaelcrepus.app.util;

// A kind of colour a Palette picks a swatch for: the wanted saturation and lightness
// ranges ({min, target, max}) and how much saturation, lightness and population weigh.
public final class Target {
    public static final Target LIGHT_VIBRANT = new Target(0.55f, 0.74f, 1f, 0.35f, 1f, 1f);
    public static final Target VIBRANT = new Target(0.3f, 0.5f, 0.7f, 0.35f, 1f, 1f);
    public static final Target DARK_VIBRANT = new Target(0f, 0.26f, 0.45f, 0.35f, 1f, 1f);
    public static final Target LIGHT_MUTED = new Target(0.55f, 0.74f, 1f, 0f, 0.3f, 0.4f);
    public static final Target MUTED = new Target(0.3f, 0.5f, 0.7f, 0f, 0.3f, 0.4f);
    public static final Target DARK_MUTED = new Target(0f, 0.26f, 0.45f, 0f, 0.3f, 0.4f);

    public final float[] saturationTargets;
    public final float[] lightnessTargets;
    // saturation, lightness, population
    public final float[] weights = {0.24f, 0.52f, 0.24f};
    public final boolean exclusive = true;

    private Target(float minLightness, float targetLightness, float maxLightness,
            float minSaturation, float targetSaturation, float maxSaturation) {
        lightnessTargets = new float[]{minLightness, targetLightness, maxLightness};
        saturationTargets = new float[]{minSaturation, targetSaturation, maxSaturation};
    }
}
