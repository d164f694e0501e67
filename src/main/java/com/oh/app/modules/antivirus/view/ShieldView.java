/*
 * Draws a shield as two filled paths, an outer silhouette and an inner rim-and-core pattern, each
 * painted with a vertical gradient, and can shift those gradients toward danger colors. The
 * constructor builds both outlines in a fixed design space and keeps unscaled copies in outerShape
 * and innerShape. onSizeChanged maps those into outerPath and innerPath, which onDraw fills. The
 * listener on outerEndAnimator copies all three animators' current values into the color fields
 * and invalidates, so each onDraw rebuilds its shaders from those fields.
 */
package com.oh.app.modules.antivirus.view;

import nc.renaelcrepus.app.util.ColorCompat;
import com.oh.app.R;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ShieldView extends View {
    /**
     * Drawable copies that each size change replaces with a scaled transform of the matching
     * shape; before the first size change they hold the raw design coordinates.
     */
    public final Path outerPath;
    public final Path innerPath;
    public final Path outerShape;    // the outlines in their own 512 x 568 space, fitted anew on each size change
    public final Path innerShape;
    public final Paint outerPaint;
    public final Paint innerPaint;
    public int innerStartColor;
    public int innerEndColor;
    public int outerStartColor;
    public int outerEndColor;
    public final ValueAnimator innerEndAnimator;
    public final ValueAnimator outerStartAnimator;
    public final ValueAnimator outerEndAnimator;

    public ShieldView(Context context, AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Shield outline, in a 512 x 568 coordinate space
        Path path = new Path();
        path.moveTo(503.8F, 86.0F);
        path.cubicTo(409.9F, 85.8F, 323.7F, 53.7F, 255.1F, 0.0F);
        path.cubicTo(186.6F, 53.6F, 100.5F, 85.8F, 6.7F, 86.0F);
        path.cubicTo(-24.3F, 313.5F, 51.8F, 494.0F, 255.3F, 568.0F);
        path.cubicTo(458.8F, 494.0F, 539.5F, 314.0F, 503.8F, 86.0F);
        path.close();
        outerShape = path;
        outerPath = new Path(path);
        // Repeats the outer outline, then traces a slightly smaller outline the opposite way, then
        // an inner contour the same way as the first. Under Path's default winding fill, the band
        // between the first two outlines has winding 1 and is filled. The gap between the second
        // and third has winding 0 and stays empty, and the core inside the third is back to 1,
        // giving a thin rim plus a solid center.
        Path path1 = new Path();
        path1.moveTo(503.8F, 86.0F);
        path1.cubicTo(409.9F, 85.8F, 323.7F, 53.7F, 255.1F, 0.0F);
        path1.cubicTo(186.6F, 53.6F, 100.5F, 85.8F, 6.7F, 86.0F);
        path1.cubicTo(-24.3F, 313.5F, 51.8F, 494.0F, 255.3F, 568.0F);
        path1.cubicTo(458.8F, 494.0F, 539.5F, 314.0F, 503.8F, 86.0F);
        path1.close();
        path1.moveTo(255.2F, 22.0F);
        path1.cubicTo(318.4F, 71.6F, 397.9F, 101.3F, 484.5F, 101.5F);
        path1.cubicTo(517.4F, 312.1F, 443.0F, 477.7F, 255.3F, 546.0F);
        path1.cubicTo(67.7F, 477.7F, -2.4F, 311.6F, 26.1F, 101.5F);
        path1.cubicTo(112.6F, 101.3F, 192.0F, 71.5F, 255.2F, 22.0F);
        path1.close();
        path1.moveTo(255.2F, 52.9F);
        path1.lineTo(253.5F, 54.1F);
        path1.cubicTo(193.8F, 95.9F, 124.0F, 120.8F, 50.3F, 125.4F);
        path1.lineTo(48.2F, 125.5F);
        path1.lineTo(48.1F, 126.0F);
        path1.cubicTo(38.5F, 218.2F, 49.5F, 298.7F, 80.8F, 363.9F);
        path1.lineTo(81.8F, 366.0F);
        path1.cubicTo(115.9F, 435.5F, 173.1F, 487.2F, 253.5F, 518.9F);
        path1.lineTo(255.2F, 519.6F);
        path1.lineTo(256.9F, 519.0F);
        path1.cubicTo(413.9F, 457.2F, 485.5F, 318.9F, 463.3F, 129.8F);
        path1.lineTo(462.8F, 125.7F);
        path1.lineTo(460.2F, 125.5F);
        path1.cubicTo(386.4F, 120.9F, 316.4F, 96.0F, 256.8F, 54.1F);
        path1.lineTo(255.2F, 52.9F);
        path1.close();
        innerShape = path1;
        innerPath = new Path(path1);
        // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so the curved edges are drawn smooth.
        outerPaint = new Paint(3);
        innerPaint = new Paint(3);
        // -1 is opaque white, and no animator changes it, so the inner gradient always starts
        // white at the top.
        innerStartColor = -1;
        innerEndColor = ColorCompat.getColor(getContext(), R.color.shield_inner_end);
        outerStartColor = ColorCompat.getColor(getContext(), R.color.shield_outer_start);
        outerEndColor = ColorCompat.getColor(getContext(), R.color.shield_outer_end);
        // Each animator blends a resting color to its danger counterpart over 280 ms after a 440
        // ms delay. Its starting value equals the field's initial color, so starting it causes no
        // jump.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ColorCompat.getColor(getContext(), R.color.shield_inner_end),
                ColorCompat.getColor(getContext(), R.color.shield_danger_inner_end));
        animator.setDuration(280L);
        animator.setStartDelay(440L);
        innerEndAnimator = animator;
        ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                ColorCompat.getColor(getContext(), R.color.shield_outer_start),
                ColorCompat.getColor(getContext(), R.color.shield_danger_outer_start));
        animator2.setDuration(280L);
        animator2.setStartDelay(440L);
        outerStartAnimator = animator2;
        ValueAnimator animator3 = ValueAnimator.ofObject(new ArgbEvaluator(),
                ColorCompat.getColor(getContext(), R.color.shield_outer_end),
                ColorCompat.getColor(getContext(), R.color.shield_danger_outer_end));
        animator3.setDuration(280L);
        animator3.setStartDelay(440L);
        outerEndAnimator = animator3;
        // All three animators run together; one listener reads them all
        outerEndAnimator.addUpdateListener(animation -> updateColors(this, animation));
    }

    /**
     * Reads the current values of all three animators rather than the one passed in, so the other
     * two must be started in step with outerEndAnimator for their colors to be current. Each value
     * is the Integer color produced by ArgbEvaluator.
     */
    public static final void updateColors(ShieldView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerEndValue = view.innerEndAnimator.getAnimatedValue();
        if (innerEndValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int innerEnd = (Integer) innerEndValue;
        Object outerStartValue = view.outerStartAnimator.getAnimatedValue();
        if (outerStartValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int outerStart = (Integer) outerStartValue;
        Object outerEndValue = view.outerEndAnimator.getAnimatedValue();
        if (outerEndValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int outerEnd = (Integer) outerEndValue;
        view.innerEndColor = innerEnd;
        view.outerStartColor = outerStart;
        view.outerEndColor = outerEnd;
        // Only requests a redraw; onDraw turns the updated fields into new shaders.
        view.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scale the 512 x 568 shield to fit and center it in the view
        Matrix matrix = new Matrix();
        float width = w;
        float height = h;
        // Example: a 1024 by 568 view gives scale min(2, 1) = 1 and a translation of (512 - 256,
        // 284 - 284) = (256, 0). The 512-wide shield then sits centered horizontally and fills the
        // full height.
        float scale = Math.min(width / 512.0F, height / 568.0F);
        matrix.setScale(scale, scale);
        matrix.postTranslate(width / 2.0F - 512.0F * scale / 2.0F, height / 2.0F - scale * 568.0F / 2.0F);
        // Transforming from the unscaled shapes each time keeps repeated size changes from
        // compounding their scales.
        outerShape.transform(matrix, outerPath);
        innerShape.transform(matrix, innerPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Shaders are rebuilt on every draw from the current color fields. Each spans the whole
        // view height from 0 rather than the shield's own bounds, so a shield centered in a taller
        // view shows only the middle part of each gradient.
        outerPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), outerStartColor, outerEndColor, Shader.TileMode.CLAMP));
        innerPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), innerStartColor, innerEndColor, Shader.TileMode.CLAMP));
        // The outer shape is drawn first so the inner pattern is painted over it.
        canvas.drawPath(outerPath, outerPaint);
        canvas.drawPath(innerPath, innerPaint);
    }
}
