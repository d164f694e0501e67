/*
 * Paints a green or red backdrop as a diagonal gradient, optionally shaped with a curved lower
 * edge, a dotted texture and two thin ribbons under the curve. onSizeChanged rebuilds the three
 * paths from unit-square coordinates for the current size and then calls updateShader, which gives
 * backgroundPaint a gradient from topColor to bottomColor. setRed either writes the four current
 * colors at once or starts a 160 ms animator whose updates blend them through
 * onColorAnimationUpdate. onDraw only reads those colors, so each color change is followed by
 * updateShader and an invalidate before it shows.
 */
package com.oh.app.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class GradientView extends View {

    /**
     * Set from the show_ribbon layout attribute and false when it is absent; when false, onDraw
     * fills the whole view with the gradient and ignores the paths and the dots bitmap.
     */
    public boolean showRibbon;

    /**
     * Drawn unscaled and bottom-aligned inside the background shape, and only when showRibbon is
     * set.
     */
    public final Bitmap dotsBitmap;

    public final Path backgroundPath;

    public final Path ribbonPath1;

    public final Path ribbonPath2;

    public final ArgbEvaluator argbEvaluator;

    public final Paint dotsPaint;

    public final Paint backgroundPaint;

    public final Paint ribbonPaint1;

    public final Paint ribbonPaint2;

    /**
     * Fixed palette read once in the constructor; setRed only chooses among these eight values and
     * never changes them.
     */
    public final int topColorRed;

    public final int bottomColorRed;

    public final int ribbonColorRed1;

    public final int ribbonColorRed2;

    public final int topColorGreen;

    public final int bottomColorGreen;

    public final int ribbonColorGreen1;

    public final int ribbonColorGreen2;

    /**
     * Colors now in use, starting at the green set; while an animation runs they hold blended
     * values between two palette colors.
     */
    public int topColor;

    public int bottomColor;

    public int ribbonColor1;

    public int ribbonColor2;

    public GradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.main_home_background_dots);
        this.dotsBitmap = decodeResource;
        this.backgroundPath = new Path();
        this.ribbonPath1 = new Path();
        this.ribbonPath2 = new Path();
        this.argbEvaluator = new ArgbEvaluator();
        this.topColorRed = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_red);
        this.bottomColorRed = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_bottom_red);
        this.ribbonColorRed1 = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_red_1);
        this.ribbonColorRed2 = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_red_2);
        this.topColorGreen = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_green);
        this.bottomColorGreen = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_bottom_green);
        this.ribbonColorGreen1 = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_green_1);
        this.ribbonColorGreen2 = ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_green_2);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so edges of the shapes and bitmap are smoothed.
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        this.dotsPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        // In use this color is overridden by the gradient shader that updateShader installs on
        // each size change.
        paint2.setColor(this.topColorGreen);
        this.backgroundPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(this.ribbonColorGreen1);
        // The 0.5 dp stroke widens the first ribbon beyond its thin filled outline so it stays
        // visible.
        paint3.setStrokeWidth(ArrayUtils.dpToPx(0.5f));
        this.ribbonPaint1 = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setColor(this.ribbonColorGreen2);
        this.ribbonPaint2 = paint4;
        // Starting from the green set means the view already matches setRed(false, ...) before any
        // call.
        this.topColor = this.topColorGreen;
        this.bottomColor = this.bottomColorGreen;
        this.ribbonColor1 = this.ribbonColorGreen1;
        this.ribbonColor2 = this.ribbonColorGreen2;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.GradientView);
            // The current field value, false, is the default when the attribute is missing.
            this.showRibbon = obtainStyledAttributes.getBoolean(R.styleable.GradientView_show_ribbon, this.showRibbon);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Rebuilds every path for the new size and then refreshes the gradient, whose end points
     * depend on width and height.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float f = (float) w;
        float f2 = (float) h;
        // Paths are defined in unit coordinates and scaled to the view width below
        Path path = this.backgroundPath;
        path.reset();
        path.moveTo(1.0f, 0.0f);
        path.lineTo(1.0f, 0.866f);
        path.cubicTo(0.871f, 0.934f, 0.709f, 0.98f, 0.551f, 0.98f);
        path.cubicTo(0.364f, 0.98f, 0.17f, 0.922f, 0.0f, 0.838f);
        path.lineTo(0.0f, 0.838f);
        Path path2 = this.ribbonPath1;
        path2.reset();
        path2.moveTo(0.0f, 0.817f);
        path2.cubicTo(0.137f, 0.911f, 0.348f, 0.98f, 0.551f, 0.98f);
        path2.cubicTo(0.709f, 0.98f, 0.871f, 0.934f, 1.0f, 0.866f);
        path2.lineTo(1.0f, 0.87f);
        path2.cubicTo(0.883f, 0.94f, 0.703f, 0.986f, 0.5f, 0.986f);
        path2.cubicTo(0.297f, 0.986f, 0.117f, 0.941f, 0.0f, 0.87f);
        path2.close();
        Path path3 = this.ribbonPath2;
        path3.reset();
        path3.moveTo(0.0f, 0.871f);
        path3.cubicTo(0.117f, 0.941f, 0.297f, 0.987f, 0.5f, 0.987f);
        path3.cubicTo(0.619f, 0.987f, 0.73f, 0.971f, 0.826f, 0.944f);
        path3.cubicTo(0.722f, 0.98f, 0.594f, 1.001f, 0.456f, 1.001f);
        path3.cubicTo(0.278f, 1.001f, 0.116f, 0.966f, 0.001f, 0.91f);
        path3.lineTo(0.001f, 0.871f);
        path3.close();
        Matrix matrix = new Matrix();
        // Scaling both axes by the width keeps the curve's proportions; the translate then moves
        // the shapes down. For w=1000 and h=1200 the shift is 190, so the curve's lowest point at
        // 0.98 lands at y=1170 and the right edge's 0.866 lands at y=1056.
        matrix.setScale(f, f);
        matrix.postTranslate(0.0f, (f2 - f) * 0.95f);
        this.backgroundPath.transform(matrix);
        this.ribbonPath1.transform(matrix);
        this.ribbonPath2.transform(matrix);
        // Close the background shape along the top edge of the view
        path.lineTo(0.0f, 0.0f);
        path.lineTo(f, 0.0f);
        path.close();
        // Must follow the path rebuild because the gradient spans the new width and height.
        updateShader();
    }

    /**
     * Update step for setRed's animator: blends each of the four color pairs at the same animated
     * fraction, so all four reach their targets together. Only top and bottom feed the shader; the
     * ribbon colors reach their paints in onDraw. postInvalidate may be called from any thread.
     */
    public static final void onColorAnimationUpdate(GradientView gradientView, int fromTop, int toTop, int fromBottom, int toBottom, int fromRibbon1, int toRibbon1, int fromRibbon2, int toRibbon2, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(gradientView, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        float animatedFraction = valueAnimator.getAnimatedFraction();
        Object evaluate = gradientView.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(fromTop), Integer.valueOf(toTop));
        if (evaluate != null) {
            gradientView.topColor = ((Integer) evaluate).intValue();
            Object evaluate2 = gradientView.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(fromBottom), Integer.valueOf(toBottom));
            if (evaluate2 != null) {
                gradientView.bottomColor = ((Integer) evaluate2).intValue();
                Object evaluate3 = gradientView.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(fromRibbon1), Integer.valueOf(toRibbon1));
                if (evaluate3 != null) {
                    gradientView.ribbonColor1 = ((Integer) evaluate3).intValue();
                    Object evaluate4 = gradientView.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(fromRibbon2), Integer.valueOf(toRibbon2));
                    if (evaluate4 != null) {
                        gradientView.ribbonColor2 = ((Integer) evaluate4).intValue();
                        gradientView.updateShader();
                        gradientView.postInvalidate();
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
    }

    /**
     * With ribbons: gradient shape, then dots clipped to that shape, then both ribbons on top.
     * Without ribbons: one gradient rectangle over the whole view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            if (this.showRibbon) {
                canvas.drawPath(this.backgroundPath, this.backgroundPaint);
                // save and restore limit the clip to the dots, so the ribbons, which lie along and
                // below the curve, are not cut away.
                canvas.save();
                canvas.clipPath(this.backgroundPath);
                // Left-aligned and flush with the view bottom; for a view height of 800 and a
                // bitmap height of 300 the bitmap's top sits at y=500.
                canvas.drawBitmap(this.dotsBitmap, 0.0f, (float) (getHeight() - this.dotsBitmap.getHeight()), this.dotsPaint);
                canvas.restore();
                // Ribbon colors are applied on every draw because the animation only changes the
                // int fields, not the paints.
                this.ribbonPaint1.setColor(this.ribbonColor1);
                canvas.drawPath(this.ribbonPath1, this.ribbonPaint1);
                this.ribbonPaint2.setColor(this.ribbonColor2);
                canvas.drawPath(this.ribbonPath2, this.ribbonPaint2);
                return;
            }
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        }
    }

    /**
     * The gradient runs from the top-right corner in topColor to the bottom-left corner in
     * bottomColor; CLAMP repeats the end colors beyond those two points.
     */
    public final void updateShader() {
        Paint paint = this.backgroundPaint;
        float width = (float) getWidth();
        LinearGradient linearGradient = new LinearGradient(width, 0.0f, 0.0f, (float) getHeight(), this.topColor, this.bottomColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    // Switches between the red and green color sets, optionally animating the change
    public final void setRed(boolean red, boolean animate) {
        // Picks the four target colors from the red or the green palette.
        int i;
        if (red) {
            i = this.topColorRed;
        } else {
            i = this.topColorGreen;
        }
        int targetTop = i;
        if (red) {
            i = this.bottomColorRed;
        } else {
            i = this.bottomColorGreen;
        }
        int targetBottom = i;
        if (red) {
            i = this.ribbonColorRed1;
        } else {
            i = this.ribbonColorGreen1;
        }
        int targetRibbon1 = i;
        if (red) {
            i = this.ribbonColorRed2;
        } else {
            i = this.ribbonColorGreen2;
        }
        int targetRibbon2 = i;
        // Without animation the targets are written directly and the view is redrawn once.
        if (!animate) {
            this.topColor = targetTop;
            this.bottomColor = targetBottom;
            this.ribbonColor1 = targetRibbon1;
            this.ribbonColor2 = targetRibbon2;
            updateShader();
            postInvalidate();
            return;
        }
        // The animation starts from the colors now showing, which may be mid-blend, so a quick
        // second toggle continues from the visible state instead of jumping.
        int currentTop = this.topColor;
        int currentBottom = this.bottomColor;
        int currentRibbon1 = this.ribbonColor1;
        int currentRibbon2 = this.ribbonColor2;
        // Each call builds its own animator; the fraction runs linearly from 0 to 1 over 160 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        ofFloat.setDuration(160L);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(valueAnimator -> onColorAnimationUpdate(this, currentTop, targetTop, currentBottom, targetBottom, currentRibbon1, targetRibbon1, currentRibbon2, targetRibbon2, valueAnimator));
        ofFloat.start();
    }
}
