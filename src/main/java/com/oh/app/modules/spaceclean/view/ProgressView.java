/*
 * Draws a rounded progress bar in two modes chosen by progress. A negative value shows a wave that
 * scrolls without end, clipped to a pill-shaped mask. A value from 0 to 100 fills a rounded
 * rectangle over a background track. onSizeChanged builds the mask bitmap, corner radius and
 * bounds that onDraw reads. setProgress switches modes by starting or cancelling the shared wave
 * animator, and either sets the fill rectangle at once or animates it.
 */
package com.oh.app.modules.spaceclean.view;

import nc.renaelcrepus.app.util.ColorCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;

public final class ProgressView extends View {

//region Fields

    public final Bitmap waveBitmap;

    public final Paint maskPaint;
    public final Paint bgPaint;
    public final RectF bounds = new RectF();
    public final RectF progressRect = new RectF();

    /**
     * Horizontal wave offset, running from 0 up to the wave bitmap width, driven by the wave
     * animator.
     */
    public float offsetX;
    public float cornerRadius;
    public int progress = -1;

    public Bitmap maskBitmap;
    public ValueAnimator animator;
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

//endregion

//region ctor

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap bitmap = BitmapUtils.loadBitmapResource(getContext(), R.drawable.space_scan_progress_bg);
        Checks.checkNotNull(bitmap);
        waveBitmap = bitmap;
        maskPaint = new Paint();
        bgPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ColorCompat.getColor(getContext(), R.color.space_progress_background));
        // One pass slides the wave by a full bitmap width over 3 s and repeats forever, so the two
        // copies drawn in onDraw keep tiling as it wraps.
        ValueAnimator animator = this.animator = ValueAnimator.ofFloat(0, waveBitmap.getWidth());
        animator.setDuration(3000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // scrolls the wave bitmap horizontally while the progress is indeterminate
        animator.addUpdateListener(animation -> {
            offsetX = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

//endregion

//region Overridden

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        if (progress < 0) {
            // The offscreen layer keeps the DST_IN mask from erasing anything already drawn
            // beneath this view.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(waveBitmap, offsetX, 0, null);
            // The second copy sits one bitmap width to the left. With width 100 and offsetX 30,
            // the copies cover -70..30 and 30..130, so no gap opens at the left edge.
            canvas.drawBitmap(waveBitmap, offsetX - waveBitmap.getWidth(), 0, null);
            // clip the two wave copies to the rounded mask
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(layer);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bgPaint);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, maskPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite wave animator so it no longer invalidates a view that has left the
        // window.
        animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Half the height makes both ends semicircles; for example, h = 24 gives a radius of 12.
        cornerRadius = h / 2f;
        bounds.set(0, 0, w, h);
        // The mask is recreated at the new size each time, and the white pill drawn into it is the
        // only area the DST_IN pass keeps.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(maskBitmap);
        c.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
    }

//endregion

//region Public methods

    public final void setProgress(int progress, boolean animate, Function0<Unit> callback) {
        // negative values mean indeterminate, the rest is clamped to 100
        int newProgress;
        if (progress < 0) {
            newProgress = -1;
        } else if (progress > 100) {
            newProgress = 100;
        } else {
            newProgress = progress;
        }
        this.progress = newProgress;

        if (progress == -1) animator.start();
        else animator.cancel();


        if (animate) {
            if (progress >= 0) {
                // The fill grows from 0 to the target width over 500 ms; for example, 40 on a 200
                // px wide view ends at 80 px.
                ValueAnimator animator = ValueAnimator.ofFloat(0, getWidth() * progress / 100f);
                animator.addUpdateListener(animation -> {
                    progressRect.set(0, 0, (Float) animation.getAnimatedValue(), getHeight());
                    invalidate();
                });
                animator.setDuration(500L);
                animator.start();
                // The callback is attached only here, so it runs only after an animated update
                // with a non-negative value.
                animator.addListener(new CompletionListener(callback));
            }
        } else {
            // Without animation, the fill jumps to its final width and is redrawn in one step.
            progressRect.set(0, 0, getWidth() * progress / 100f, getHeight());
            invalidate();
        }
    }

//endregion

}
