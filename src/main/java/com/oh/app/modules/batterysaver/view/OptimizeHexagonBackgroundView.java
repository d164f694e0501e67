/*
 * Draws a single stroked outline. The path data is parsed once into hexPath, rescaled to fit the
 * view whenever its size changes, and the scaled copy is drawn on each pass.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
    public final Paint strokePaint;
    public final Path hexPath;
    public final Path transformedPath;

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Draws only transformedPath, which stays empty until onSizeChanged has run.
        canvas.drawPath(this.transformedPath, this.strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF rectF = new RectF();
        this.hexPath.computeBounds(rectF, true);
        // The target box is the view inset on every side by the same value used for the stroke
        // width; e.g. a 200×120 px view with a 20 px inset gives a box from 20 to 180 by 20 to
        // 100.
        RectF borderRect = new RectF(ArrayUtils.dpToPx(7.3F), ArrayUtils.dpToPx(7.3F), w - ArrayUtils.dpToPx(7.3F), h - ArrayUtils.dpToPx(7.3F));
        Matrix drawMatrix = new Matrix();
        // CENTER keeps the path's aspect ratio: a 100×100 path fitted into that 160×80 box is
        // scaled by 0.8 and centered horizontally at 60 to 140.
        drawMatrix.setRectToRect(rectF, borderRect, Matrix.ScaleToFit.CENTER);
        this.hexPath.transform(drawMatrix, this.transformedPath);
    }

    public OptimizeHexagonBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is anti-aliasing, and color -1 is opaque white; alpha 46 of 255 then leaves about
        // 18% opacity.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setStrokeWidth(ArrayUtils.dpToPx(7.3F));
        paint.setAlpha(46);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint = paint;
        this.hexPath = new Path();
        this.transformedPath = new Path();
        ArrayUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexPath);
    }
}
