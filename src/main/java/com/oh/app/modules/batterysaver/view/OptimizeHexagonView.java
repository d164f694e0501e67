/*
 * Draws a white, round-capped stroke along part of a parsed vector path, mirrored left to right,
 * with its length set by progress. The constructor parses the path into sourcePath, onSizeChanged
 * fits it into the view and builds pathMeasure, and onDraw cuts a segment from it and draws it
 * twice. A size pass must therefore come before the first draw.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OptimizeHexagonView extends View {
    public float progress;
    public int viewWidth;
    public int viewHeight;
    public final Paint strokePaint;
    public final Path sourcePath;
    public final Path scaledPath;
    public final Path segmentPath;
    public PathMeasure pathMeasure;

    public OptimizeHexagonView(Context context, AttributeSet set) {
        super(context, set, 0);
        // Flag 1 is anti-aliasing, and color -1 is opaque white.
        strokePaint = new Paint(1);
        sourcePath = new Path();
        scaledPath = new Path();
        segmentPath = new Path();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(-1);
        strokePaint.setStrokeWidth(ArrayUtils.dp(7.3f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        String hexPathData = StringDecoder.decode(new byte[]{}, new byte[]{});
        ArrayUtils.parsePath(hexPathData, this.sourcePath);
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float p) {
        this.progress = p;
        // postInvalidate works off the UI thread, and onDraw reads the new value.
        this.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // pathMeasure exists only after onSizeChanged, so drawing before layout ends in
        // Preconditions.fail.
        if (this.pathMeasure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        float startDistance = this.pathMeasure.getLength() * 0.49f;
        if (this.pathMeasure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        float length = this.pathMeasure.getLength();
        // The segment starts at 49% of the length and grows with progress: progress 0 gives an
        // empty segment, and progress 1 ends at 99%, so a 400-unit path yields 196 to 396.
        this.pathMeasure.getSegment(startDistance, (0.5f * this.progress + 0.49f) * length, this.segmentPath, true);
        canvas.drawPath(this.segmentPath, this.strokePaint);
        // draw the same segment mirrored horizontally for the other half
        canvas.save();
        // Flipping x about the view's center draws the mirror image, and restore removes the flip.
        canvas.scale(-1.0F, 1.0F, (float) this.viewWidth / 2.0F, (float) this.viewHeight / 2.0F);
        canvas.drawPath(this.segmentPath, this.strokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        RectF rect = new RectF();
        this.sourcePath.computeBounds(rect, true);
        // The inset matches the stroke width, which keeps the round caps inside the view.
        float dp = ArrayUtils.dp(7.3f);
        RectF rect2 = new RectF(dp, dp, (float) w - dp, (float) h - dp);
        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio instead of stretching it.
        matrix.setRectToRect(rect, rect2, Matrix.ScaleToFit.CENTER);
        this.sourcePath.transform(matrix, this.scaledPath);
        this.pathMeasure = new PathMeasure(this.scaledPath, false);
    }
}
