/*
 * Button that can sweep a shine image across its face in a repeating loop. onSizeChanged scales
 * the shine bitmap to the button height and builds a mask the size of the button. startShine runs
 * an animator whose updates move shineOffset and invalidate, and while animating is set, onDraw
 * composites the shine through the mask on top of the normal button drawing. Touch events track
 * pressed, which the repeat handler reads to pick the compositing mode for the next cycle.
 * Clearing animating from outside stops the drawing and makes the animator cancel itself at its
 * next repeat.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FlashButton extends AppCompatButton {
    /**
     * Gates both the shine drawing and the animation loop; set by startShine and cleared only from
     * outside this class.
     */
    public boolean animating;
    public final Paint maskPaint;
    public boolean pressed;
    /**
     * Passed to the animator when startShine runs; -1 is ValueAnimator.INFINITE, so by default the
     * loop never ends on its own.
     */
    public int repeatCount;
    public Bitmap shineBitmap;
    /**
     * x position of the shine's left edge; it starts one bitmap width left of the button, so the
     * sweep begins out of view.
     */
    public float shineOffset;
    public Bitmap shineMask;
    /**
     * Distance a sweep covers: the button width plus twice the scaled shine width.
     */
    public float shineWidth;
    /**
     * Mode used when drawing the mask over the shine; SRC_IN keeps the shine's shape, CLEAR erases
     * the layer.
     */
    public PorterDuffXfermode xfermode;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        this.maskPaint = new Paint();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.repeatCount = -1;
        Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.checkExpressionValueIsNotNull(drawable, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(drawable, StringDecoder.decode(new byte[0], new byte[0]));
        // If the drawable cannot be converted, a 1x1 bitmap is used so that shineBitmap is never
        // null here.
        Bitmap tempBitmap = BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
        if (tempBitmap == null) {
            tempBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.checkExpressionValueIsNotNull(tempBitmap, StringDecoder.decode(new byte[0], new byte[0]));
        }
        this.shineBitmap = tempBitmap;
        this.shineOffset = -tempBitmap.getWidth();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setColor(-1);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width > 0 && height > 0) {
            // The sUnsetColor and sUnsetAlpha fields serve here as lazily filled caches of the
            // screen width in pixels and the density, with -1 meaning not yet read.
            if (BitmapUtils.sUnsetColor == -1) {
                BitmapUtils.sUnsetColor = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            // Buttons wider than the screen skip shine setup entirely.
            if (width <= BitmapUtils.sUnsetColor) {
                float heightF = height;
                if (BitmapUtils.sUnsetAlpha == -1.0f) {
                    BitmapUtils.sUnsetAlpha = Resources.getSystem().getDisplayMetrics().density;
                }
                // Only buttons up to 100dp high get the shine
                if (!(heightF > 100.0f * BitmapUtils.sUnsetAlpha)) {
                    Bitmap bitmap = this.shineBitmap;
                    if (bitmap == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    // scale maps the shine's height onto the button height, and setup stops above
                    // 5x. A 30px-high image on a 120px button gives scale 4, so a 20px-wide image
                    // becomes 80px wide.
                    float scale = heightF / bitmap.getHeight();
                    if (scale > 5.0f) {
                        return;
                    }
                    Bitmap source = this.shineBitmap;
                    if (source == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    int scaledWidth = (int) (source.getWidth() * scale);
                    Preconditions.checkParameterIsNotNull(source, StringDecoder.decode(new byte[0], new byte[0]));
                    int bitmapWidth = source.getWidth();
                    // Keeps the scale factors from dividing by zero for an empty bitmap.
                    if (bitmapWidth <= 0) {
                        bitmapWidth = 1;
                    }
                    int bitmapHeight = source.getHeight();
                    if (bitmapHeight <= 0) {
                        bitmapHeight = 1;
                    }
                    // Scale the shine image to the button height
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) scaledWidth / bitmapWidth, heightF / bitmapHeight);
                    Bitmap scaled = Bitmap.createBitmap(source, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    Preconditions.checkExpressionValueIsNotNull(scaled, StringDecoder.decode(new byte[0], new byte[0]));
                    // Later size changes rescale this already scaled bitmap; because scale is
                    // taken from its current height, the result still matches the new height.
                    this.shineBitmap = scaled;
                    float widthF = width;
                    // An 80px-wide shine on a 300px button gives 460px of travel.
                    this.shineWidth = (float) 2 * scaled.getWidth() + widthF;
                    // Mask covering the button area that the shine is clipped to
                    Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    Preconditions.checkExpressionValueIsNotNull(mask, StringDecoder.decode(new byte[0], new byte[0]));
                    this.shineMask = mask;
                    Bitmap maskBitmap = this.shineMask;
                    if (maskBitmap == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    // maskPaint is opaque white with no xfermode at this point, so the whole mask
                    // area is filled.
                    new Canvas(maskBitmap).drawRect(new RectF(0.0f, 0.0f, widthF, heightF), this.maskPaint);
                }
            }
        }
    }

    public static final void onShineUpdate(FlashButton button, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(button, StringDecoder.decode(new byte[0], new byte[0]));
        // The shine moves during the first part of each cycle and rests for the remainder
        if (valueAnimator.getAnimatedFraction() < 0.31034482f) {
            Bitmap bitmap = button.shineBitmap;
            if (bitmap == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
            float start = -bitmap.getWidth();
            float travel = button.shineWidth;
            // 3.2222223 is about 1/0.31034482, so the offset covers the full travel within the
            // moving window. At fraction 0.155 with 460px travel and an 80px shine, the offset is
            // about 0.155*460*3.222-80, roughly 150px.
            button.shineOffset = valueAnimator.getAnimatedFraction() * travel * 3.2222223f + start;
            button.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[0], new byte[0]));
        super.onDraw(canvas);
        if (this.animating) {
            // An offscreen layer confines the mask compositing to the shine so the button
            // underneath is untouched; 31 is the all-flags save value.
            int state = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.maskPaint, 31);
            Bitmap bitmap = this.shineBitmap;
            if (bitmap == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
            canvas.drawBitmap(bitmap, this.shineOffset, 0.0f, this.maskPaint);
            // With SRC_IN the layer keeps white only where both the shine and the mask have alpha.
            // With CLEAR, chosen when a cycle began while pressed, the layer is erased and no
            // shine shows.
            this.maskPaint.setXfermode(this.xfermode);
            Bitmap mask = this.shineMask;
            if (mask == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
            canvas.drawBitmap(mask, 0.0f, 0.0f, this.maskPaint);
            // Reset so the shine is drawn with normal blending on the next frame.
            this.maskPaint.setXfermode(null);
            canvas.restoreToCount(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Preconditions.checkParameterIsNotNull(event, StringDecoder.decode(new byte[0], new byte[0]));
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; other actions leave pressed
        // unchanged, and every event still reaches the normal button handling.
        switch (event.getAction()) {
            case 0:
                this.pressed = true;
                break;
            case 1:
            case 3:
                this.pressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void startShine() {
        // Prevents a second animator from starting while one is running.
        if (!this.animating) {
            this.animating = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(valueAnimator -> onShineUpdate(this, valueAnimator));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[0], new byte[0]));
                    if (!FlashButton.this.animating) {
                        // The cancel is posted to the view's message queue and runs after this
                        // callback returns.
                        FlashButton.this.post(() -> cancelAnimator(animation));
                        return;
                    }
                    // pressed is read only at cycle boundaries, so a press in the middle of a
                    // sweep changes the look from the next cycle onward.
                    FlashButton.this.xfermode = new PorterDuffXfermode(FlashButton.this.pressed ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
                }

                public final void cancelAnimator(Animator it) {
                    Preconditions.checkParameterIsNotNull(it, StringDecoder.decode(new byte[0], new byte[0]));
                    it.cancel();
                }
            });
            animator.setRepeatCount(this.repeatCount);
            // 1 is RESTART: each cycle runs from 0 to 1 again, so the shine always sweeps in the
            // same direction.
            animator.setRepeatMode(1);
            animator.setDuration(1450L);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public final int getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * Takes effect only at the next startShine; a running animator keeps its count.
     */
    public final void setRepeatCount(int i) {
        this.repeatCount = i;
    }
}
