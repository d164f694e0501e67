/*
 * Counts every pixel into a histogram of 15-bit colours, clears the counts of colours a filter
 * rejects, and lists the colours that remain in ascending order. If the list is short enough, each
 * colour becomes a swatch. Otherwise boxes over contiguous runs of that list sit in a queue
 * ordered by volume. The largest box is split again and again until there are maxColors boxes, and
 * each box is then averaged into one swatch. Splits reorder colors in place, and the boxes' ranges
 * never overlap.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

// Reduces a bitmap's pixels to at most maxColors swatches by median cut over 5-bit RGB colours;
// colours a filter rejects are left out.
public final class ColorQuantizer {
    public final List<Palette.Swatch> quantizedColors;

    private final int[] colors;
    /**
     * There are 32768 slots, one per colour with 5 bits per channel, and each is indexed by
     * red<<10 | green<<5 | blue.
     */
    private final int[] histogram = new int[1 << 15];
    private final Palette.Filter[] filters;
    private final float[] tempHsl = new float[3];

    public ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        for (int pixel : pixels) {
            histogram[quantize(pixel)]++;
        }
        int distinct = 0;
        for (int color = 0; color < histogram.length; color++) {
            // Filters judge the approximated colour. A rejected colour's count drops to 0, so it
            // leaves colors and never enters any average.
            if (histogram[color] > 0 && shouldIgnore(approximate(color))) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinct++;
            }
        }
        colors = new int[distinct];
        int index = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[index++] = color;
            }
        }
        // With no more distinct colours than maxColors, no cutting is needed. If there are no
        // pixels at all, the result is an empty list.
        if (distinct <= maxColors) {
            quantizedColors = new ArrayList<>();
            for (int color : colors) {
                quantizedColors.add(new Palette.Swatch(approximate(color), histogram[color]));
            }
        } else {
            quantizedColors = quantizePixels(maxColors);
        }
    }

    private List<Palette.Swatch> quantizePixels(int maxColors) {
        // The comparator puts the box with the largest volume at the head. Volumes are at most
        // 32768, so the subtraction cannot overflow.
        PriorityQueue<Box> queue = new PriorityQueue<>(maxColors, (a, b) -> b.volume() - a.volume());
        queue.offer(new Box(0, colors.length - 1));
        while (queue.size() < maxColors) {
            Box box = queue.poll();
            // If the largest box holds a single colour, its volume is 1. Distinct colours differ
            // in at least one channel, so any box of two or more colours has a larger volume,
            // which means no other box can split either. The box is put back so its colour is
            // still averaged.
            if (box == null || !box.canSplit()) {
                if (box != null) {
                    queue.offer(box);
                }
                break;
            }
            // A polled box's place in the queue is not updated when it changes, so both halves are
            // offered anew after the split shrinks this one.
            queue.offer(box.split());
            queue.offer(box);
        }
        ArrayList<Palette.Swatch> swatches = new ArrayList<>();
        // A PriorityQueue iterates in no set order, so the swatches are not sorted by volume.
        for (Box box : queue) {
            Palette.Swatch swatch = box.averageColor();
            // An averaged colour can fail a filter even though each of its members passed, so
            // fewer than maxColors swatches may come back.
            if (!shouldIgnore(swatch.rgb)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private boolean shouldIgnore(int rgb) {
        if (filters == null) {
            return false;
        }
        ColorUtils.colorToHSL(rgb, tempHsl);
        for (Palette.Filter filter : filters) {
            if (!filter.isAllowed(rgb, tempHsl)) {
                return true;
            }
        }
        return false;
    }

    private static int quantize(int color) {
        // For example, rgb(200,100,50) gives 25, 12 and 6, which pack to 25*1024 + 12*32 + 6 =
        // 25990.
        return (Color.red(color) >> 3) << 10 | (Color.green(color) >> 3) << 5 | Color.blue(color) >> 3;
    }

    private static int red(int quantized) {
        return quantized >> 10 & 31;
    }

    private static int green(int quantized) {
        return quantized >> 5 & 31;
    }

    private static int blue(int quantized) {
        return quantized & 31;
    }

    private static int approximate(int quantized) {
        // Shifting left by 3 maps 0..31 to 0..248, so full white comes back as (248,248,248).
        return Color.rgb(red(quantized) << 3, green(quantized) << 3, blue(quantized) << 3);
    }

    // A run of colors[lower..upper] with the bounds of their channels.
    private final class Box {
        private final int lower;
        private int upper;
        private int minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;

        Box(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            fitBounds();
        }

        int volume() {
            // The +1 makes a channel with a single value count as 1, so volume ranges from 1 to
            // 32768.
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        boolean canSplit() {
            // Colours in colors are distinct, so two or more entries means two or more colours.
            return upper > lower;
        }

        void fitBounds() {
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            for (int i = lower; i <= upper; i++) {
                int color = colors[i];
                minRed = Math.min(minRed, red(color));
                maxRed = Math.max(maxRed, red(color));
                minGreen = Math.min(minGreen, green(color));
                maxGreen = Math.max(maxGreen, green(color));
                minBlue = Math.min(minBlue, blue(color));
                maxBlue = Math.max(maxBlue, blue(color));
            }
        }

        // Sorts the run by its longest channel and cuts it at the median pixel; this box keeps
        // the lower half and the upper half is returned.
        Box split() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;
            // On equal lengths red wins, then green. The shift selects that channel's five bits in
            // a packed colour.
            final int shift = redLength >= greenLength && redLength >= blueLength ? 10
                    : greenLength >= blueLength ? 5 : 0;
            // The values are boxed because Arrays.sort takes a comparator only for object arrays.
            Integer[] run = new Integer[upper - lower + 1];
            for (int i = lower; i <= upper; i++) {
                run[i - lower] = colors[i];
            }
            Arrays.sort(run, (a, b) -> (a >> shift & 31) - (b >> shift & 31));
            int total = 0;
            for (int i = lower; i <= upper; i++) {
                colors[i] = run[i - lower];
                total += histogram[colors[i]];
            }
            int count = 0;
            int splitPoint = lower;
            // The loop stops at i < upper, so splitPoint is at most upper-1 and the upper box
            // always gets at least one colour. For example, counts 5,1,1,1 give total 8 and half
            // 4; the first entry already reaches 4, so the cut falls right after it.
            for (int i = lower; i < upper; i++) {
                count += histogram[colors[i]];
                splitPoint = i;
                if (count >= total / 2) {
                    break;
                }
            }
            Box upperBox = new Box(splitPoint + 1, upper);
            upper = splitPoint;
            fitBounds();
            return upperBox;
        }

        Palette.Swatch averageColor() {
            long redSum = 0, greenSum = 0, blueSum = 0;
            int population = 0;
            for (int i = lower; i <= upper; i++) {
                int color = colors[i];
                int count = histogram[color];
                population += count;
                // The products are taken as long so that large pixel counts times channel values
                // cannot overflow.
                redSum += (long) count * red(color);
                greenSum += (long) count * green(color);
                blueSum += (long) count * blue(color);
            }
            // population is never 0, because every colour left in colors has a nonzero count. The
            // averages are on the 5-bit scale and are widened on the next line.
            int red = Math.round(redSum / (float) population);
            int green = Math.round(greenSum / (float) population);
            int blue = Math.round(blueSum / (float) population);
            return new Palette.Swatch(Color.rgb(red << 3, green << 3, blue << 3), population);
        }
    }
}
