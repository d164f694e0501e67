/*
 * Draws a flat horizontal progress bar: one rectangle in the background colour fills the whole
 * view, and a second rectangle in the progress colour is drawn over it from the left edge, with a
 * width of progress times the view width. setProgress stores the value and schedules a redraw, and
 * onDraw reads it.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ScanProgressBar extends View {

    public float progress;
    public final Paint backgroundPaint;
    public final Paint progressPaint;

    public ScanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(context.getResources().getColor(R.color.white_40_transparent));
        p.setStyle(Paint.Style.FILL);
        backgroundPaint = p;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(context.getResources().getColor(R.color.white_100_transparent));
        p.setStyle(Paint.Style.FILL);
        progressPaint = p;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight(), this.backgroundPaint);
        // progress is a fraction of the width: 0.25 on a 400-pixel view fills 100 pixels, and 0
        // draws no fill.
        canvas.drawRect(0.0f, 0.0f, this.progress * (float) this.getWidth(), (float) this.getHeight(), this.progressPaint);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate rather than invalidate lets callers update the bar from a non-UI thread.
        postInvalidate();
    }
}
