/*
 * Draws a thin ring: the full circle is a track, and an overlay arc shows a percentage, starting
 * at 12 o'clock and running clockwise. The constructor sizes everything in density-scaled pixels,
 * and onMeasure fits the arc's bounds to the measured size. setPercent turns a percent into a
 * sweep angle and requests a redraw, which onDraw paints.
 */
package com.oh.app.modules.appwidget.view;

import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.BaseApplication;
import com.oh.app.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class MemCircleView extends View {

    public MemCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Defaults scale by density: at density 2.0, width and height are 64 px, the stroke is 2.6
        // px and padding is 2 px.
        width = (int) (32 * getResources().getDisplayMetrics().density);
        height = (int) (32 * getResources().getDisplayMetrics().density);
        strokeWidth = 1.3f * getResources().getDisplayMetrics().density;
        padding = (int) (1 * getResources().getDisplayMetrics().density);
        sweepAngle = 0.0f;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setAntiAlias(true);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setAntiAlias(true);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize uses the parent's size for exact or at-most specs and falls back to the
        // 32 dp default only when the spec is unspecified.
        int w = View.getDefaultSize(this.width, widthMeasureSpec);
        int h = View.getDefaultSize(this.height, heightMeasureSpec);
        float delta = strokeWidth / 2;
        // Insetting by half the stroke keeps the stroke inside the view; for a 64 px view at
        // density 2.0 the bounds run from 3.3 to 60.7.
        arcBounds.set(padding + delta, padding + delta, w - padding - delta, h - padding - delta);
        setMeasuredDimension(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        canvas.drawArc(arcBounds, 0, 360, true, trackPaint);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
    }

    public final void setPercent(int percent) {
        int value = percent;
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        // For example, 25 gives 90 degrees, and 150 is clamped to 100 and gives a full 360.
        sweepAngle = value / 100.0F * 360.0F;
        invalidate();
    }

    public int width;
    public int height;
    public float strokeWidth;
    public int padding;

    public float sweepAngle;
    /**
     * The color is resolved once, when the class loads, from the application context rather than
     * from the view's own context.
     */
    public static final int TRACK_COLOR = ColorCompat.getColor(BaseApplication.appContext, R.color.mem_circle_track);
    public static final int PROGRESS_COLOR = ColorCompat.getColor(BaseApplication.appContext, R.color.mem_circle_progress);

    public final RectF arcBounds = new RectF();
    public final Paint trackPaint = new Paint();
    public final Paint progressPaint = new Paint();

}
