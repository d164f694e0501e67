/*
 * Draws a house-shaped tab icon. updatePaths rebuilds two paths with the same outline in a 72 by
 * 72 unit space, then scales and centers both to the view's width and height. The constructor only
 * forwards to the superclass and checks the context; all geometry comes from updatePaths.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

public final class HomeIconView extends TabIcon {

   public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      // attrs is never passed on, so the superclass gets null. defStyleAttr is replaced by 0
      // whenever bit 4 of defStyleRes is set, for example when defStyleRes is 4 or 6.
      super(context, null, (defStyleRes & 4) != 0 ? 0 : defStyleAttr);
      RuntimeChecks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void updatePaths(Path foregroundPath, Path lineMaskPath, int width, int height) {
      RuntimeChecks.checkParameterNotNull(foregroundPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
      RuntimeChecks.checkParameterNotNull(lineMaskPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Reset first so that repeated calls replace the outline instead of appending to it.
      foregroundPath.reset();
      // The outline is in 72-unit space: a peak near (36, 5), roof edges down to about y 32 to 36,
      // and walls down to y 67. Along the bottom there is a gap from x 29.067 to 42.918 rising to
      // y 48.48, and the cubic segments round the corners.
      foregroundPath.moveTo(39.51F, 6.289F);
      foregroundPath.cubicTo(37.614F, 4.57F, 34.723F, 4.57F, 32.827F, 6.289F);
      foregroundPath.lineTo(5.806F, 31.942F);
      foregroundPath.cubicTo(4.799F, 32.867F, 4.726F, 34.43F, 5.641F, 35.446F);
      foregroundPath.cubicTo(6.557F, 36.461F, 8.12F, 36.549F, 9.144F, 35.644F);
      foregroundPath.lineTo(9.574F, 35.236F);
      foregroundPath.lineTo(9.574F, 62.009F);
      foregroundPath.cubicTo(9.572F, 63.332F, 10.097F, 64.602F, 11.032F, 65.538F);
      foregroundPath.cubicTo(11.967F, 66.474F, 13.236F, 67.0F, 14.559F, 67.0F);
      foregroundPath.lineTo(29.067F, 67.0F);
      foregroundPath.lineTo(29.067F, 51.994F);
      foregroundPath.cubicTo(29.066F, 51.062F, 29.436F, 50.168F, 30.094F, 49.509F);
      foregroundPath.cubicTo(30.753F, 48.85F, 31.647F, 48.479F, 32.579F, 48.48F);
      foregroundPath.lineTo(39.406F, 48.48F);
      foregroundPath.cubicTo(40.338F, 48.479F, 41.232F, 48.85F, 41.891F, 49.509F);
      foregroundPath.cubicTo(42.549F, 50.168F, 42.919F, 51.062F, 42.918F, 51.994F);
      foregroundPath.lineTo(42.918F, 67.0F);
      foregroundPath.lineTo(57.77F, 67.0F);
      foregroundPath.cubicTo(59.094F, 67.0F, 60.363F, 66.475F, 61.299F, 65.538F);
      foregroundPath.cubicTo(62.234F, 64.602F, 62.759F, 63.333F, 62.757F, 62.009F);
      foregroundPath.lineTo(62.757F, 35.563F);
      foregroundPath.cubicTo(63.865F, 36.565F, 65.436F, 36.489F, 66.357F, 35.462F);
      foregroundPath.cubicTo(66.8F, 34.972F, 67.031F, 34.325F, 66.997F, 33.665F);
      foregroundPath.cubicTo(66.963F, 33.005F, 66.668F, 32.385F, 66.177F, 31.942F);
      foregroundPath.lineTo(39.51F, 6.291F);
      foregroundPath.lineTo(39.51F, 6.289F);
      foregroundPath.close();
      // lineMaskPath gets the identical outline, so both paths stay aligned after the shared
      // transform below.
      lineMaskPath.reset();
      lineMaskPath.moveTo(39.51F, 6.289F);
      lineMaskPath.cubicTo(37.614F, 4.57F, 34.723F, 4.57F, 32.827F, 6.289F);
      lineMaskPath.lineTo(5.806F, 31.942F);
      lineMaskPath.cubicTo(4.799F, 32.867F, 4.726F, 34.43F, 5.641F, 35.446F);
      lineMaskPath.cubicTo(6.557F, 36.461F, 8.12F, 36.549F, 9.144F, 35.644F);
      lineMaskPath.lineTo(9.574F, 35.236F);
      lineMaskPath.lineTo(9.574F, 62.009F);
      lineMaskPath.cubicTo(9.572F, 63.332F, 10.097F, 64.602F, 11.032F, 65.538F);
      lineMaskPath.cubicTo(11.967F, 66.474F, 13.236F, 67.0F, 14.559F, 67.0F);
      lineMaskPath.lineTo(29.067F, 67.0F);
      lineMaskPath.lineTo(29.067F, 51.994F);
      lineMaskPath.cubicTo(29.066F, 51.062F, 29.436F, 50.168F, 30.094F, 49.509F);
      lineMaskPath.cubicTo(30.753F, 48.85F, 31.647F, 48.479F, 32.579F, 48.48F);
      lineMaskPath.lineTo(39.406F, 48.48F);
      lineMaskPath.cubicTo(40.338F, 48.479F, 41.232F, 48.85F, 41.891F, 49.509F);
      lineMaskPath.cubicTo(42.549F, 50.168F, 42.919F, 51.062F, 42.918F, 51.994F);
      lineMaskPath.lineTo(42.918F, 67.0F);
      lineMaskPath.lineTo(57.77F, 67.0F);
      lineMaskPath.cubicTo(59.094F, 67.0F, 60.363F, 66.475F, 61.299F, 65.538F);
      lineMaskPath.cubicTo(62.234F, 64.602F, 62.759F, 63.333F, 62.757F, 62.009F);
      lineMaskPath.lineTo(62.757F, 35.563F);
      lineMaskPath.cubicTo(63.865F, 36.565F, 65.436F, 36.489F, 66.357F, 35.462F);
      lineMaskPath.cubicTo(66.8F, 34.972F, 67.031F, 34.325F, 66.997F, 33.665F);
      lineMaskPath.cubicTo(66.963F, 33.005F, 66.668F, 32.385F, 66.177F, 31.942F);
      lineMaskPath.lineTo(39.51F, 6.291F);
      lineMaskPath.lineTo(39.51F, 6.289F);
      lineMaskPath.close();
      // Scale the 72x72 icon to fit the view and center it.
      Matrix matrix = new Matrix();
      float widthF = (float) width;
      float a = widthF / 72.0F;
      float heightF = (float) height;
      // Scaling uniformly by the tighter axis keeps the icon square. For width 144 and height 96
      // the ratios are 2 and 1.333, so min is 1.333 and the icon spans 96 by 96.
      float min = Math.min(a, heightF / 72.0F);
      matrix.setScale(min, min);
      float centerX = 72.0F * min / 2.0F;
      // centerX is half the scaled side and serves both axes. In that example the offsets are 72 -
      // 48 = 24 and 48 - 48 = 0, so the icon covers x 24 to 120 and y 0 to 96.
      matrix.postTranslate(widthF / 2.0F - centerX, heightF / 2.0F - centerX);
      foregroundPath.transform(matrix);
      lineMaskPath.transform(matrix);
   }
}
