/*
 * Converts drawables to bitmaps, loads resource drawables as ARGB_8888 bitmaps, and composites two
 * ARGB colors. loadBitmapResource resolves the drawable and hands it to drawableToBitmap,
 * returning null rather than throwing when the resource can't be loaded.
 */
package nc.renaelcrepus.app.util;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Utility methods for bitmaps and colors.
 */
public final class BitmapUtils {

    public static int sUnsetColor = -1;
    public static float sUnsetAlpha = -1;

    public static final Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
    NullChecks.checkNotNull(drawable,StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
    
    // A bitmap-backed drawable returns its own bitmap, and the requested config is ignored in that
    // case.
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      if (bitmapDrawable.getBitmap() != null) {
        return bitmapDrawable.getBitmap();
      }
    }

    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // In debuggable builds, sizes above 1587600 pixels (for example 1261 x 1260) fail fast with an
    // OutOfMemoryError instead of allocating.
    if (DebugChecker.isDebuggable() && width * height > 1587600) {
      throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // A drawable with no intrinsic size, which reports -1, still gets a 1 x 1 bitmap, because
    // createBitmap rejects sizes of zero or below.
    Bitmap bitmap = Bitmap.createBitmap(
        width > 0 ? width : 1,
        height > 0 ? height : 1,
        config
    );
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
        return bitmap;
    }



    /**
     * Blends two colors.
     */
  public static final int blendColors(int topColor, int bottomColor) {
    float topAlpha = Color.alpha(topColor) / 255.f;
    float bottomAlpha = Color.alpha(bottomColor) / 255.f;
    int r1 = Color.red(topColor);
    int r2 = Color.red(bottomColor);
    int g1 = Color.green(topColor);
    int g2 = Color.green(bottomColor);
    int topColorBlue = Color.blue(topColor);
    int bottomColorBlue = Color.blue(bottomColor);
    // Composites bottomColor over topColor. An opaque bottomColor gives newAlpha 1 and returns
    // bottomColor's channels unchanged. If both colors are fully transparent, each channel is 0/0,
    // and the int casts turn that NaN into 0, so the result is transparent black.
    float newAlpha = (1.f - bottomAlpha) * topAlpha + bottomAlpha;
    int newRed = (int) ((r2 * bottomAlpha + r1 * ((1.f - bottomAlpha) * topAlpha)) / newAlpha);
    int newGreen = (int) ((g2 * bottomAlpha + g1 * ((1.f - bottomAlpha) * topAlpha)) / newAlpha);
    int newBlue = (int) ((bottomAlpha * bottomColorBlue + ((1.f - bottomAlpha) * topAlpha) * topColorBlue)
        / newAlpha);
    float scaledAlpha = newAlpha * 255.f;
    if (Float.isNaN(scaledAlpha)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    }
    return Color.argb(Math.round(scaledAlpha), newRed, newGreen, newBlue);
  }

  public static final Bitmap loadBitmapResource(Context context, int resId) {
    NullChecks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Drawable drawable;
    // Missing or unreadable resources are reported as null rather than thrown.
    try {
      drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
    } catch (Exception e) {
      return null;
    }
    
    if (drawable == null) {
      return null;
    }
    
        return drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);

    }


}
