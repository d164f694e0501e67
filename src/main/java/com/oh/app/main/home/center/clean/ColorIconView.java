/*
 * Fills one fixed vector icon with a single solid color, sized to the view. Each size change
 * rebuilds the outline in a 96-unit box, scales it by the view width and centers it, so drawing
 * only fills the stored path. The fill color is kept in both currentColor and the paint. The
 * static animation callback moves currentColor toward a target color on each frame, copies it into
 * the paint and requests a redraw.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ColorIconView extends View {
    public final Path iconPath = new Path();
    public final Paint paint = new Paint();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public int redColor = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_red);
    public final int greenColor = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_green);
    /**
     * This is the fill's starting color and the starting point of every blend step. Each animation
     * frame overwrites it, so the next frame blends from the color already shown, not from the
     * color the animation began with.
     */
    public int currentColor = greenColor;

    public ColorIconView(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Checks.checkNotNull(paramContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The paint gets the initial color here, so the icon draws green before any color
        // animation runs.
        paint.setColor(currentColor);
    }

    @Override
    public void onSizeChanged(final int paramInt1, final int paramInt2, final int paramInt3, final int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        float f10 = paramInt1;
        float f12 = paramInt2;

        // The icon is described in a 96x96 box and scaled to the view below
        iconPath.reset();
        // The first contour spans roughly y 39 to 92 of the box and is never closed explicitly. A
        // fill still closes an open contour with a straight edge back to its start.
        iconPath.moveTo(80.9f, 41.9f);
        iconPath.cubicTo(82.3f, 41.9f, 83.3f, 42.1f, 83.9f, 42.5f);
        iconPath.cubicTo(84.5f, 42.9f, 84.9f, 43.7f, 85.2f, 44.8f);
        iconPath.cubicTo(83.1f, 55.5f, 82.7f, 63.1f, 83.9f, 67.9f);
        iconPath.cubicTo(85.2f, 72.6f, 89.2f, 78.2f, 96.0f, 84.8f);
        iconPath.cubicTo(95.5f, 86.3f, 94.5f, 87.7f, 92.9f, 88.9f);
        iconPath.cubicTo(90.6f, 90.7f, 89.3f, 91.7f, 86.7f, 92.0f);
        iconPath.cubicTo(85.0f, 92.2f, 80.8f, 92.2f, 74.2f, 92.0f);
        iconPath.cubicTo(72.5f, 90.1f, 71.4f, 88.2f, 70.8f, 86.2f);
        iconPath.cubicTo(70.2f, 84.2f, 69.8f, 81.0f, 69.6f, 76.6f);
        iconPath.cubicTo(68.9f, 79.6f, 68.7f, 82.5f, 69.0f, 85.5f);
        iconPath.cubicTo(69.2f, 88.5f, 69.8f, 90.7f, 70.8f, 92.1f);
        iconPath.lineTo(70.8f, 92.1f);
        iconPath.lineTo(21.0f, 92.1f);
        iconPath.cubicTo(18.5f, 88.2f, 17.0f, 84.3f, 16.4f, 80.4f);
        iconPath.cubicTo(15.8f, 76.5f, 16.0f, 72.0f, 17.1f, 67.1f);
        iconPath.cubicTo(15.2f, 70.9f, 14.2f, 74.8f, 14.1f, 78.6f);
        iconPath.cubicTo(14.0f, 82.4f, 14.8f, 86.9f, 16.4f, 92.1f);
        iconPath.lineTo(16.4f, 92.1f);
        iconPath.lineTo(0.9f, 92.1f);
        iconPath.cubicTo(-0.8f, 86.6f, -0.1f, 79.1f, 3.1f, 69.7f);
        iconPath.cubicTo(5.9f, 61.3f, 10.6f, 53.1f, 17.1f, 45.1f);
        iconPath.cubicTo(18.6f, 43.2f, 20.9f, 42.2f, 23.3f, 42.2f);
        iconPath.lineTo(23.3f, 42.2f);
        // A second contour starts here, spanning roughly y 0.5 to 43.6. The close() at the end
        // applies only to this contour.
        iconPath.moveTo(76.7f, 4.6f);
        iconPath.cubicTo(79.6f, 6.6f, 78.7f, 11.1f, 77.9f, 13.4f);
        iconPath.cubicTo(77.8f, 13.8f, 75.0f, 18.0f, 69.5f, 26.0f);
        iconPath.cubicTo(69.2f, 26.4f, 69.1f, 26.8f, 69.1f, 27.3f);
        iconPath.lineTo(85.6f, 27.2f);
        iconPath.cubicTo(87.3f, 27.2f, 88.8f, 27.6f, 89.9f, 28.4f);
        iconPath.cubicTo(91.0f, 29.2f, 91.6f, 30.2f, 91.7f, 31.5f);
        iconPath.lineTo(91.7f, 31.7f);
        iconPath.cubicTo(88.1f, 38.7f, 86.3f, 42.3f, 86.1f, 42.6f);
        iconPath.cubicTo(85.9f, 42.9f, 85.8f, 43.2f, 85.6f, 43.6f);
        iconPath.cubicTo(85.8f, 42.4f, 85.6f, 41.5f, 85.0f, 40.9f);
        iconPath.cubicTo(84.1f, 40.1f, 82.7f, 39.4f, 80.8f, 39.4f);
        iconPath.lineTo(20.8f, 39.4f);
        iconPath.lineTo(20.8f, 39.4f);
        iconPath.cubicTo(20.2f, 39.4f, 19.8f, 39.0f, 19.8f, 38.4f);
        iconPath.cubicTo(19.8f, 38.2f, 19.9f, 38.0f, 20.0f, 37.8f);
        iconPath.lineTo(24.7f, 31.4f);
        iconPath.cubicTo(26.6f, 28.9f, 29.5f, 27.3f, 32.7f, 27.3f);
        iconPath.lineTo(52.5f, 27.2f);
        iconPath.cubicTo(52.9f, 26.7f, 53.3f, 26.1f, 53.7f, 25.5f);
        iconPath.cubicTo(60.3f, 15.1f, 64.2f, 8.9f, 65.3f, 7.4f);
        iconPath.cubicTo(66.8f, 5.3f, 70.9f, 0.5f, 76.7f, 4.6f);
        iconPath.close();

        Matrix localMatrix = new Matrix();
        // The scale comes from the width alone. A view 192 pixels wide gives 2.0, so the 96-unit
        // box becomes 192 by 192 pixels whatever the height.
        float f11 = f10 / 96.0F;
        localMatrix.setScale(f11, f11);
        // The offsets center the scaled box. For a 192 by 240 view they are 96 - 96 = 0 and 120 -
        // 96 = 24. A view shorter than it is wide gets a negative vertical offset, and the icon
        // reaches past its top and bottom.
        localMatrix.postTranslate(f10 / 2.0F - f11 * 96.0F / 2.0F, f12 / 2.0F - f11 * 96.0F / 2.0F);
        // The path is transformed in place into pixel coordinates. It was reset and rebuilt from
        // box units first, so repeated size changes do not stack scales.
        iconPath.transform(localMatrix);
    }

    /**
     * This is the per-frame callback for a color animator whose animated value must be a Float
     * fraction, and paramInt is the target color. A null animated value or a null blend result
     * throws NullPointerException.
     */
    public static final void onColorAnimationUpdate(final ColorIconView paramColorIconView, final int paramInt, final ValueAnimator paramValueAnimator) {
        Checks.checkNotNull(paramColorIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object localObject1 = paramValueAnimator.getAnimatedValue();
        if (localObject1 != null) {
            float f1 = ((Float) localObject1);
            ArgbEvaluator localArgbEvaluator = paramColorIconView.argbEvaluator;
            localObject1 = paramColorIconView.currentColor;
            Integer localInteger = paramInt;
            // Blends from the current color toward the target by the fraction. Because the start
            // moves each frame, the color approaches the target faster than linear timing would,
            // and at fraction 1 it lands on the target.
            localObject1 = localArgbEvaluator.evaluate(f1, localObject1, localInteger);
            if (localObject1 != null) {
                paramColorIconView.currentColor = ((Integer) localObject1);
                paramColorIconView.paint.setColor(paramColorIconView.currentColor);
                paramColorIconView.postInvalidate();
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(final Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        if (paramCanvas != null) {
            paramCanvas.drawPath(iconPath, paint);
        }
    }
}
