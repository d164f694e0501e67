/*
 * Turns a Drawable into a Bitmap and converts screen units with display metrics read from
 * BaseApplication.appContext. Screen width and density are each read on their first request and
 * kept in public static fields, so the context must be set before either getter first runs.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ScreenMetricsUtils {
    /**
     * Null until dpToPx first runs; after that every call reuses this value.
     */
    public static Float density;
    public static Integer screenWidth;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            Bitmap.Config config;
            // A drawable that may show through gets an alpha channel; a fully opaque one takes the
            // two-byte RGB_565 format.
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                config = Bitmap.Config.ARGB_8888;
            } else {
                config = Bitmap.Config.RGB_565;
            }

            // A BitmapDrawable that already holds a bitmap returns that bitmap itself, with no
            // drawing and no size check.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int bytesPerPixel;
                switch (config) {
                    case ALPHA_8:
                        bytesPerPixel = 1;
                        break;
                    case RGB_565:
                    case ARGB_4444:
                        bytesPerPixel = 2;
                        break;
                    default:
                        bytesPerPixel = 4;
                        break;
                }

                // In debuggable builds, sizes over 1048576 bytes are refused: at 4 bytes per pixel
                // the limit is 262144 pixels, so 512 by 512 passes and 513 by 512 throws.
                if (DebugChecker.isDebuggable() && width * height > 1048576 / bytesPerPixel) {
                    throw new OutOfMemoryError(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                } else {
                    // Drawables with no intrinsic size return -1, so each side is clamped to one
                    // pixel before createBitmap is called.
                    if (width <= 0) {
                        width = 1;
                    }

                    if (height <= 0) {
                        height = 1;
                    }

                    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    return bitmap;
                }
            }
        }
    }

    public static int getScreenWidth() {
        // Read once; later calls return the same width even if the display changes.
        if (screenWidth == null) {
            screenWidth = BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }

        return screenWidth;
    }

    public static float dpToPx(float dp) {
        if (density == null) {
            density = BaseApplication.appContext.getResources().getDisplayMetrics().density;
        }

        // For example, 8 dp at density 2.75 gives 22 px.
        return dp * density;
    }
}
