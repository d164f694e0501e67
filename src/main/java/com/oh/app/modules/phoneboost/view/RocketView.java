/*
 * Draws a rocket bitmap with a flame bitmap under its base and a semi-transparent trail that
 * flares from the rocket down to the view's bottom corners. Static update listeners write animator
 * values into shared fields (offsetY, progress, scaleX, fireScaleX, fireScaleY) and call
 * postInvalidate, and onDraw reads those fields to place and scale everything. Any AnimatorSet
 * stored in animatorSet is cancelled when the view leaves the window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class RocketView extends View {
    public final Paint bitmapPaint;
    /**
     * Flame bitmap, drawn with its top 5dp above the rocket's bottom edge so it overlaps the
     * rocket's base.
     */
    public Bitmap fireBitmap;
    public float fireScaleX;
    public float fireScaleY;
    /**
     * Vertical translation applied to the whole canvas in onDraw; five listeners write it, and
     * whichever ran last decides the position.
     */
    public float offsetY;
    /**
     * Fraction that lifts the rocket and the trail top, set together with scaleX so that scaleX
     * equals 1 minus progress.
     */
    public float progress;
    public Bitmap rocketBitmap;
    /**
     * Horizontal scale applied only to the trail, about the view's centre line.
     */
    public float scaleX;
    public final Paint trailPaint;
    public final Path trailPath;
    public AnimatorSet animatorSet;

    public RocketView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only the XML attributes and the theme style
        // the view.
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved trail edges.
        this.trailPaint = new Paint(1);
        this.trailPaint.setStyle(Paint.Style.FILL);
        this.trailPaint.setColor(ArrayUtils.getColor(R.color.white_45_transparent));

        this.bitmapPaint = new Paint(1);
        this.bitmapPaint.setStyle(Paint.Style.FILL);
        // -1 is 0xFFFFFFFF, opaque white; drawBitmap uses the paint's alpha, so bitmaps keep their
        // own colours.
        this.bitmapPaint.setColor(-1);

        this.trailPath = new Path();

        // Both bitmaps are decoded once here and reused on every frame; decodeResource returns
        // null when it cannot decode, which the check below turns into a failure.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        Preconditions.checkNotNull(decodeResource);
        this.rocketBitmap = decodeResource;

        Bitmap load = BitmapUtils.loadBitmapResource(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkNotNull(load);
        this.fireBitmap = load;

        scaleX = 1.0f;

        // These starting scales equal what applyFireScale produces for an animated value of 0, so
        // the first frame matches the animation's start.
        this.fireScaleX = 0.767f;
        this.fireScaleY = 0.966f;

    }

    // Update listeners for the view's animators; each stores the animated value and redraws.
    public static final void applyFireScale(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // Maps the animated value v linearly: v=0 gives 0.767, v=1 gives 0.958, so the flame
            // widens while it shortens.
            view.fireScaleX = ((Float) animatedValue).floatValue() * 0.191f + 0.767f;
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                // v=0 gives 0.966, v=1 gives 0.773; a null value throws NullPointerException, and
                // a non-Float value fails at the cast.
                view.fireScaleY = 0.966f - (((Float) animatedValue2).floatValue() * 0.193f);
                // postInvalidate can be called from any thread and schedules onDraw.
                view.postInvalidate();
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applyOffsetY(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.offsetY = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applyProgress(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.progress = ((Float) animatedValue).floatValue();
            float f = 1.0f;
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                // Ties the trail width to lift, e.g. progress 0.25 gives scaleX 0.75, so the trail
                // narrows to nothing at progress 1.
                view.scaleX = f - ((Float) animatedValue2).floatValue();
                view.postInvalidate();
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applyRiseOffset(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.offsetY = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applyHoverOffset(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.offsetY = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applyLaunchOffset(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.offsetY = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void applySinkOffset(RocketView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.offsetY = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
	public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            // Stops the animators so their listeners no longer update and redraw a view that has
            // left the window.
            animatorSet2.cancel();
        }
    }

    @Override
	public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Not wrapped in save/restore, so this shift moves the trail, rocket and flame together.
        canvas.translate(0.0f, this.offsetY);
        float f = (float) 2;
        // Top of the trail / bottom of the rocket, moving up as progress grows.
        float height = (((float) getHeight()) - ArrayUtils.dpToPx(350)) - ((((float) getHeight()) - ArrayUtils.dpToPx(130)) * this.progress);
        float height2 = (float) getHeight();
        float width = ((float) getWidth()) / f;
        Path path = this.trailPath;
        path.reset();
        // The closed shape runs from the bottom-left corner, curves up to 5dp left of centre at
        // the rocket's base, crosses 10dp, and curves back down to the bottom-right corner.
        path.moveTo(0.0f, height2);
        path.cubicTo(width - ArrayUtils.dpToPx(10), height2 - ArrayUtils.dpToPx(30), width - ArrayUtils.dpToPx(5), height2 - ArrayUtils.dpToPx(250), width - ArrayUtils.dpToPx(5), height);
        path.lineTo(((float) (getWidth() / 2)) + ArrayUtils.dpToPx(5), height);
        path.cubicTo(width + ArrayUtils.dpToPx(5), height2 - ArrayUtils.dpToPx(250), width + ArrayUtils.dpToPx(10), height2 - ArrayUtils.dpToPx(30), (float) getWidth(), height2);
        path.close();
        Bitmap bitmap = this.rocketBitmap;
        // Centres the rocket horizontally and puts its bottom edge on the trail's top.
        canvas.drawBitmap(bitmap, width - ((float) (bitmap.getWidth() / 2)), height - ((float) this.rocketBitmap.getHeight()), this.bitmapPaint);
        canvas.save();
        // save/restore limits this scale to the flame; it pivots at the flame's top centre, so the
        // flame shrinks toward the rocket.
        canvas.scale(this.fireScaleX, this.fireScaleY, width, height - ArrayUtils.dpToPx(5));
        Bitmap bitmap2 = this.fireBitmap;
        canvas.drawBitmap(bitmap2, width - ((float) (bitmap2.getWidth() / 2)), height - ArrayUtils.dpToPx(5), this.bitmapPaint);
        canvas.restore();
        // Applied after restore but before the trail draw, so the scale narrows only the trail,
        // about the centre line, and the trail is painted over the flame.
        canvas.scale(this.scaleX, 1.0f, width, 0.0f);
        canvas.drawPath(this.trailPath, this.trailPaint);
    }
}
