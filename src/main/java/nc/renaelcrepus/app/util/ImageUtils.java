/*
 * Forwards screen width and drawable conversion to ScreenMetricsUtils. Drawables renders a
 * drawable to a bitmap of a requested size and config, taking the drawable's intrinsic size for
 * any dimension flagged as left out.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static int getScreenWidth() {
        return ScreenMetricsUtils.getScreenWidth();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return ScreenMetricsUtils.drawableToBitmap(drawable);
    }

    // Drawing a drawable into a bitmap of a given size (Kotlin's Drawable.toBitmap).
    public static final class Drawables {
        private Drawables() {
        }

        // Bits of `defaults` that are set mean the argument was left out: 1 width, 2 height, 4 config.
        public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int defaults) {
            if ((defaults & 1) != 0) {
                width = drawable.getIntrinsicWidth();
            }
            if ((defaults & 2) != 0) {
                height = drawable.getIntrinsicHeight();
            }
            if ((defaults & 4) != 0) {
                config = null;
            }
            // A BitmapDrawable whose bitmap already has the wanted config, or for which no config
            // was asked, is reused: the same bitmap object when the size matches, otherwise a
            // filtered scaled copy.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (config == null || bitmap.getConfig() == config) {
                    if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                        return bitmap;
                    }
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
            // Other drawables are drawn into a new bitmap, ARGB_8888 unless a config is given, by
            // stretching their bounds to it; the bounds are saved and restored so the drawable
            // keeps its own. E.g. defaults 3 with a 48x48 intrinsic size gives a 48x48 bitmap.
            Rect oldBounds = new Rect(drawable.getBounds());
            Bitmap bitmap = Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
            return bitmap;
        }
    }
}
