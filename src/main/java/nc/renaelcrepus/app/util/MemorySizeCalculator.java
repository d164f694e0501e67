/*
 * Computes three memory budgets from the device memory class, its low-RAM flag and the screen
 * size, using multipliers held in a Builder. The constructor reads everything from the Builder
 * once. The two screen-based sizes are scaled down in proportion when they do not fit in the
 * budget left after memoryCacheSize.
 */
package nc.renaelcrepus.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final Context context;
    public final int memoryCacheSize;
    public final int bitmapPoolSize;
    public final int arrayPoolSize;

    public MemorySizeCalculator(Builder builder) {
        this.context = builder.context;
        // A fixed byte amount from the builder, 4 MiB by default, halved to 2 MiB on low-RAM
        // devices.
        this.memoryCacheSize = builder.activityManager.isLowRamDevice() ? builder.arrayPoolBytes / 2 : builder.arrayPoolBytes;
        // Total budget: memory class in MiB times lowRamMultiplier (0.33) on low-RAM devices or
        // bitmapPoolScreens (0.4) otherwise; a class of 256 gives round(268435456 * 0.4) =
        // 107374182 bytes.
        int maxSize =
                Math.round(builder.activityManager.getMemoryClass() * 1024 * 1024 * (builder.activityManager.isLowRamDevice() ? builder.lowRamMultiplier : builder.bitmapPoolScreens));
        // The cast requires screenDimensions to be a DisplayMetricsProvider; any other
        // implementation throws ClassCastException here.
        DisplayMetrics metrics = ((DisplayMetricsProvider) builder.screenDimensions).metrics;
        // Bytes for one full screen at four bytes per pixel; 1080 x 1920 gives 8294400.
        int screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        int targetBitmaps = Math.round(screenSize * builder.arrayPoolScreens);
        int targetPool = Math.round(screenSize * builder.memoryCacheScreens);
        int available = maxSize - memoryCacheSize;
        // With 1080 x 1920, factors 2 and 1 and the 256 budget, 16588800 + 8294400 fits in
        // 103179878, so both targets are kept unchanged.
        if (targetPool + targetBitmaps <= available) {
            this.bitmapPoolSize = targetPool;
            this.arrayPoolSize = targetBitmaps;
        } else {
            // Otherwise the leftover is split in proportion to the two factors: 9000000 bytes with
            // factors 2 and 1 gives part 3000000, hence 6000000 and 3000000.
            float part = (float) available / (builder.arrayPoolScreens + builder.memoryCacheScreens);
            this.bitmapPoolSize = Math.round(part * builder.memoryCacheScreens);
            this.arrayPoolSize = Math.round(part * builder.arrayPoolScreens);
        }
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            String bitmapPoolFormat = formatSize(bitmapPoolSize);
            String bitmapPoolFormat2 = formatSize(arrayPoolSize);
            String memoryCacheFormat = formatSize(memoryCacheSize);
            String formatSize = formatSize(maxSize);
            int memoryClass = builder.activityManager.getMemoryClass();
            boolean isLowRamDevice = builder.activityManager.isLowRamDevice();
        }
    }

    /**
     * Turns a byte count into display text with the platform formatter and this calculator's
     * context.
     */
    public final String formatSize(int size) {
        return Formatter.formatFileSize(this.context, size);
    }

    public static final class Builder {
        public final Context context;
        public ActivityManager activityManager;
        public ScreenDimensionsSource screenDimensions;
        public float memoryCacheScreens = 2.0f;
        public float bitmapPoolScreens = 0.4f;
        public float arrayPoolScreens = ARRAY_POOL_MULTIPLIER;
        public float lowRamMultiplier = 0.33f;
        public int arrayPoolBytes = 4194304;
        /**
         * 4 screens below Android O, 1 from O on.
         */
        public static final int ARRAY_POOL_MULTIPLIER = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

        public Builder(Context context) {
            this.context = context;
            this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.screenDimensions = new DisplayMetricsProvider(context.getResources().getDisplayMetrics());
            // On Android O and later, low-RAM devices get a zero factor, so arrayPoolSize comes
            // out 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
                this.arrayPoolScreens = 0.0f;
            }
        }
    }

    public static final class DisplayMetricsProvider implements ScreenDimensionsSource {
        public final DisplayMetrics metrics;

        public DisplayMetricsProvider(DisplayMetrics metrics) {
            this.metrics = metrics;
        }
    }

    public interface ScreenDimensionsSource {
    }
}
