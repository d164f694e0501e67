/*
 * Extracts representative colors from an image for a set of targets such as vibrant and muted.
 * Builder scales the bitmap down, hands its pixels and filters to ColorQuantizer, and builds a
 * Palette from the resulting swatches. Palette.generate then scores every swatch against each
 * target and records the winner in targetToSwatch. The swatch with the largest population bounds
 * the population score, and usedColors stops exclusive targets from reusing a color within one
 * pass. Swatch computes HSL values and readable text colors on demand.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {
    public static final Filter DEFAULT_FILTER = new Palette.Filter() {
        private static final float BLACK_MAX_LIGHTNESS = 0.05f;
        private static final float WHITE_MIN_LIGHTNESS = 0.95f;

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            // For example, HSL (20, 0.5, 0.5) is rejected by the hue band, while (20, 0.9, 0.5)
            // passes because its saturation is above 0.82.
            return !isWhite(hsl) && !isBlack(hsl) && !isNearRedILine(hsl);
        }

        /**
         * @return true if the color represents a color which is close to black.
         */
        private boolean isBlack(float[] hslColor) {
            return hslColor[2] <= BLACK_MAX_LIGHTNESS;
        }

        /**
         * @return true if the color represents a color which is close to white.
         */
        private boolean isWhite(float[] hslColor) {
            return hslColor[2] >= WHITE_MIN_LIGHTNESS;
        }

        /**
         * @return true if the color lies close to the red side of the I line.
         */
        private boolean isNearRedILine(float[] hslColor) {
            return hslColor[0] >= 10f && hslColor[0] <= 37f && hslColor[1] <= 0.82f;
        }
    };

    /**
     * Swatches in this palette.
     */
    public final List<Swatch> swatches;

    /**
     * The targets we want to generate swatches for.
     */
    public final List<Target> targets;

    /**
     * Filled only by generate(); each target maps to its best swatch, or to null when no swatch
     * falls inside the target's ranges.
     */
    public final Map<Target, Swatch> targetToSwatch;

    /**
     * Keep track of the colors which have been used already.
     */
    public final SparseBooleanArray usedColors;
    /**
     * Null when swatches is empty; generate() then divides populations by 1 instead.
     */
    public final Swatch dominantSwatch;

    public interface Filter {
        /**
         * Hook to allow clients to be able filter colors from resulting palette.
         *
         * @param rgb   the color in RGB888.
         * @param hsl   HSL representation of the color.
         * @return true if the color is allowed, false if not.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }

    public Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        usedColors = new SparseBooleanArray();
        targetToSwatch = new ArrayMap<>();

        // The dominant swatch is the one with the largest population
        int maxPopulation = Integer.MIN_VALUE;
        Swatch dominant = null;
        for (int i = 0, count = this.swatches.size(); i < count; i++) {
            Swatch swatch = this.swatches.get(i);
            // The strict greater-than keeps the earlier swatch when two populations tie.
            if (swatch.population > maxPopulation) {
                dominant = swatch;
                maxPopulation = swatch.population;
            }
        }
        dominantSwatch = dominant;
    }

    public final static class Swatch {
        public final int red;
        public final int blue;
        public final int green;

        /**
         * The RGB color for the swatch
         */
        public final int rgb;

        /**
         * The population of this swatch.
         */
        public final int population;
        /**
         * Lazily allocated buffer that getHsl reuses, so every caller receives the same array.
         */
        public float[] hsl;
        /**
         * Set once generateTextColors has filled both text colors, so later calls return at once.
         */
        public boolean textColorsGenerated;
        public int titleTextColor;
        public int bodyTextColor;

        public Swatch(int color, int population) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = population;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Swatch swatch = (Swatch) o;
            // Only rgb and population take part in equality and hashCode, so the generated text
            // colors are ignored.
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            int result = rgb;
            result = 31 * result + population;
            return result;
        }

        /**
         * Return this swatch's HSL values.
         *     hsl[0] is Hue [0 .. 360)
         *     hsl[1] is Saturation [0...1]
         *     hsl[2] is Lightness [0...1]
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            // Recomputed on every call, so the values always match rgb even if a caller changed
            // the returned array.
            ColorUtils.RGBToHSL(red, green, blue, hsl);
            return hsl;
        }

        public final void generateTextColors() {
            if (!textColorsGenerated) {
                // calculateMinimumAlpha gives the lowest alpha at which the text color over rgb
                // meets the contrast ratio, or -1 if even opaque text cannot; body text needs 4.5
                // and titles need 3.0.
                int lightBodyAlpha = ColorUtils.calculateMinimumAlpha(Color.WHITE, rgb, MIN_CONTRAST_BODY_TEXT);
                int lightTitleAlpha = ColorUtils.calculateMinimumAlpha(Color.WHITE, rgb, MIN_CONTRAST_TITLE_TEXT);
                // White is preferred when it works for both roles; black is used for both when
                // white fails for either role but black works for both.
                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    bodyTextColor = ColorUtils.setAlphaComponent(Color.WHITE, lightBodyAlpha);
                    titleTextColor = ColorUtils.setAlphaComponent(Color.WHITE, lightTitleAlpha);
                    textColorsGenerated = true;
                } else {
                    int darkBodyAlpha = ColorUtils.calculateMinimumAlpha(Color.BLACK, rgb, MIN_CONTRAST_BODY_TEXT);
                    int darkTitleAlpha = ColorUtils.calculateMinimumAlpha(Color.BLACK, rgb, MIN_CONTRAST_TITLE_TEXT);
                    if (darkBodyAlpha == -1 || darkTitleAlpha == -1) {
                        // Mixed case: each role takes white if white works for it, and black
                        // otherwise.
                        bodyTextColor = lightBodyAlpha != -1
                                ? ColorUtils.setAlphaComponent(Color.WHITE, lightBodyAlpha)
                                : ColorUtils.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                        titleTextColor = lightTitleAlpha != -1
                                ? ColorUtils.setAlphaComponent(Color.WHITE, lightTitleAlpha)
                                : ColorUtils.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                    } else {
                        bodyTextColor = ColorUtils.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                        titleTextColor = ColorUtils.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                    }
                    textColorsGenerated = true;
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(Swatch.class.getSimpleName()).append(" [RGB: #")
                    .append(Integer.toHexString(rgb)).append(']')
                    .append("").append(Arrays.toString(getHsl()))
                    .append(']')
                    .append(" [Population: ").append(population).append(']')
                    .append(" [Title Text: #");
            // Called before the text colors are read so that they are filled in; the second call
            // returns at once because the flag is already set.
            generateTextColors();
            StringBuilder builder1 = builder.append(Integer.toHexString(titleTextColor))
                    .append(']').append(" [Body Text: #");
            generateTextColors();
            return builder1.append(Integer.toHexString(bodyTextColor))
                    .append(']')
                    .toString();
        }
    }
    public static final class Builder {
        /**
         * Always null from the bitmap constructor, so generate() takes the quantizing path.
         */
        public final List<Swatch> swatches;
        public final Bitmap bitmap;

        public final List<Target> targets = new ArrayList<>();

        public int maxColors = DEFAULT_CALCULATE_NUMBER_COLORS;
        /**
         * Target pixel area for downscaling, 112 × 112 by default; resizeMaxDimension is used only
         * when this is 0 or less.
         */
        public int resizeArea = DEFAULT_RESIZE_BITMAP_AREA;
        public int resizeMaxDimension = -1;

        public final List<Filter> filters = new ArrayList<>();

        /**
         * Construct a new {@link Palette} using a builder supplied by
         * the given {@link Bitmap}.
         */
        public Builder(Bitmap bitmap) {
            // A recycled bitmap has no pixels to read, so it is rejected up front.
            if (bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            // Because DEFAULT_FILTER is in the list from the start, the quantizer receives null
            // instead of a filter array only if the filter is removed.
            filters.add(DEFAULT_FILTER);
            this.bitmap = bitmap;
            swatches = null;

            // Add the default targets
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.VIBRANT);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.MUTED);
            // generate() visits targets in this order, so an exclusive earlier target claims its
            // color before later ones can.
            targets.add(Target.DARK_MUTED);
        }

        /**
         * Quantizes the bitmap, builds a Palette, and runs its generate() pass, which the
         * constructor does not do.
         */
        public Palette generate() {
            List<Swatch> swatches;

            if (bitmap != null) {
                // We have a Bitmap so we need to use quantization to reduce the number of colors

                // First we'll scale down the bitmap if needed
                Bitmap bitmap = scaleBitmapDown(this.bitmap);

                // Now generate a quantizer from the Bitmap
                ColorQuantizer quantizer = new ColorQuantizer(getPixelsFromBitmap(bitmap), maxColors,
                        filters.isEmpty() ? null : filters.toArray(new Filter[filters.size()]));

                // If created a new bitmap, recycle it
                if (bitmap != this.bitmap) {
                    // Only the scaled copy made here is recycled; the caller's bitmap is left
                    // intact.
                    bitmap.recycle();
                }

                swatches = quantizer.quantizedColors;
            } else {
                // Else we're using the provided swatches
                swatches = this.swatches;
                if (swatches == null) {
                    throw new AssertionError();
                }
            }

            // Now create a Palette instance
            Palette p = new Palette(swatches, targets);
            // And make it generate itself
            p.generate();
            return p;
        }

        private int[] getPixelsFromBitmap(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, read row by row with a stride equal to the width.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return pixels;
        }

        /**
         * Scale the bitmap down as needed.
         */
        private Bitmap scaleBitmapDown(Bitmap bitmap) {
            // -1 means no scaling; both branches below leave this value in place when the bitmap
            // is already small enough.
            double scaleRatio = -1;

            if (resizeArea > 0) {
                int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                if (bitmapArea > resizeArea) {
                    // The square root is taken because the ratio applies to both sides: a 224 ×
                    // 224 bitmap (50176 pixels) with the default area of 12544 gives sqrt(0.25) =
                    // 0.5, which produces 112 × 112.
                    scaleRatio = Math.sqrt(resizeArea / (double) bitmapArea);
                }
            } else if (resizeMaxDimension > 0) {
                int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > resizeMaxDimension) {
                    scaleRatio = resizeMaxDimension / (double) maxDimension;
                }
            }

            if (scaleRatio <= 0) {
                // Scaling has been disabled or not needed so just return the Bitmap
                return bitmap;
            }

            // Rounding up keeps each side at least one pixel.
            return Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
        }
    }

    /**
     * For each target, this normalizes the target's positive weights and keeps swatches that lie
     * inside its saturation and lightness ranges and whose color is not yet claimed. It then picks
     * the swatch with the highest weighted score.
     */
    private void generate() {
        // Pick the best scoring swatch for every target
        for (int i = 0, count = targets.size(); i < count; i++) {
            Target target = targets.get(i);

            // Normalize the positive weights so that they add up to 1
            float sum = 0f;
            for (int j = 0, z = target.weights.length; j < z; j++) {
                float weight = target.weights[j];
                if (weight > 0f) {
                    sum += weight;
                }
            }
            // Weights are divided in place inside the Target: for example, 1, 2 and 1 become 0.25,
            // 0.5 and 0.25. A later pass leaves them unchanged, and a sum of 0 skips the division
            // entirely.
            if (sum != 0f) {
                for (int j = 0, z = target.weights.length; j < z; j++) {
                    if (target.weights[j] > 0f) {
                        target.weights[j] /= sum;
                    }
                }
            }

            Swatch maxScoreSwatch = null;
            float maxScore = 0f;
            for (int j = 0, z = swatches.size(); j < z; j++) {
                Swatch swatch = swatches.get(j);
                float[] hsl = swatch.getHsl();
                // Index 0 and index 2 of each target range are the bounds, and index 1 is the
                // ideal value used for scoring.
                if (hsl[1] >= target.saturationTargets[0] && hsl[1] <= target.saturationTargets[2]
                        && hsl[2] >= target.lightnessTargets[0] && hsl[2] <= target.lightnessTargets[2]
                        && !usedColors.get(swatch.rgb)) {
                    float[] swatchHsl = swatch.getHsl();
                    int maxPopulation = dominantSwatch != null ? dominantSwatch.population : 1;
                    // Each term is 1 minus the distance from the ideal, times its weight: with
                    // weight 0.25 and an ideal saturation of 0.7, a swatch at 0.8 earns (1 − 0.1)
                    // × 0.25 = 0.225.
                    float saturationScore = target.weights[0] > 0f
                            ? (1f - Math.abs(swatchHsl[1] - target.saturationTargets[1])) * target.weights[0]
                            : 0f;
                    float lightnessScore = target.weights[1] > 0f
                            ? (1f - Math.abs(swatchHsl[2] - target.lightnessTargets[1])) * target.weights[1]
                            : 0f;
                    // Population is divided by the dominant swatch's population, so the most
                    // common color earns the full weight.
                    float populationScore = target.weights[2] > 0f
                            ? (float) swatch.population / maxPopulation * target.weights[2]
                            : 0f;
                    float score = saturationScore + lightnessScore + populationScore;
                    // The first qualifying swatch is always taken, even with a score of 0; later
                    // swatches replace it only with a strictly higher score.
                    if (maxScoreSwatch == null || score > maxScore) {
                        maxScore = score;
                        maxScoreSwatch = swatch;
                    }
                }
            }
            // Only exclusive targets claim their color, which hides it from targets processed
            // afterwards; the claims are cleared after the loop, so the next pass starts fresh.
            if (maxScoreSwatch != null && target.exclusive) {
                usedColors.append(maxScoreSwatch.rgb, true);
            }
            targetToSwatch.put(target, maxScoreSwatch);
        }
        // We now clear out the used colors
        usedColors.clear();
    }

    private static final float MIN_CONTRAST_TITLE_TEXT = 3.0f;
    private static final float MIN_CONTRAST_BODY_TEXT = 4.5f;

    private static final int DEFAULT_RESIZE_BITMAP_AREA = 112 * 112;
    private static final int DEFAULT_CALCULATE_NUMBER_COLORS = 16;
}
