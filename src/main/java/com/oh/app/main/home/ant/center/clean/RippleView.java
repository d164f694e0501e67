/*
 * Draws two concentric stroked rings that pulse outward from the view's centre. Each ring has its
 * own ValueAnimator running from 1 to 1.3 over 1200 ms with an accelerate-decelerate curve. On
 * every frame, that ring's static update method rewrites the ring's paint alpha, stroke width and
 * radius, then invalidates, so onDraw repaints both rings from the shared fields. The second
 * animator carries a 200 ms start delay, so once both are started the second ring trails the
 * first.
 */
package com.oh.app.main.home.ant.center.clean;

import nc.renaelcrepus.app.util.ColorCompat;
import com.oh.app.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class RippleView extends View {
    public static final String text = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Current ring radii in pixels, written by the update methods and read by onDraw; both stay 0
     * until the first animation frame, so no ring is visible before then.
     */
    public float firstRadius;
    public float secondRadius;
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    public Paint firstPaint = new Paint();
    public Paint secondPaint = new Paint();

    public RippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        firstPaint.setAntiAlias(true);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setColor(ColorCompat.getColor(getContext(), R.color.ant_ripple_first));
        // Zero selects a hairline stroke; the real width is set on each frame from the animated
        // value.
        firstPaint.setStrokeWidth(0.0F);

        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setColor(ColorCompat.getColor(getContext(), R.color.ant_ripple_second));
        secondPaint.setStrokeWidth(0.0F);

        // The animated value scales the ring radius, and its distance from the nearer end of this
        // range drives both alpha and stroke width.
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 1.3F);
        Preconditions.checkExpressionNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        firstAnimator = animator;
        firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        firstAnimator.addUpdateListener(animation ->
                updateFirstRing(this, animation));
        firstAnimator.setDuration(1200L);

        ValueAnimator animator2 = ValueAnimator.ofFloat(1F, 1.3F);
        Preconditions.checkExpressionNotNull(animator2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        secondAnimator = animator2;
        secondAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        secondAnimator.addUpdateListener(animation ->
                updateSecondRing(this, animation));
        secondAnimator.setDuration(1200L);
        // The delay keeps the second pulse out of phase with the first.
        secondAnimator.setStartDelay(200L);
    }

    /**
     * Static, so the constructor's lambda passes the view in explicitly; every ring property for
     * this frame is derived from the single animated Float.
     */
    public static final void updateFirstRing(RippleView rippleView, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float value = (float) (Float) animatedValue;
        // Rises over the first half of the animation and falls over the second half.
        float alphaFactor;
        // At value 1.1 the factor is 0.1, giving alpha 102 and a 12 px stroke; it peaks at 0.15 at
        // value 1.15, giving alpha 153 and an 18 px stroke, and it is 0 at both ends.
        if (value < 1.15F) {
            alphaFactor = (value - 1F);

        } else {
            alphaFactor = (1.3F - value);
        }

        rippleView.firstPaint.setAlpha(
                (int) ((4 * alphaFactor * 255F)));

        rippleView.firstPaint.setStrokeWidth(alphaFactor * 120.0F);
        // Base radius is half the width minus 200 px, scaled by the animated value; with a 1000 px
        // width it grows from 300 to 390 px, and a width under 400 px makes it negative.
        rippleView.firstRadius = value * ((float) (rippleView.getWidth()) / 2F - 200F);
        rippleView.invalidate();
    }

    /**
     * Same computation as updateFirstRing applied to the second paint and radius, so the two rings
     * differ only in colour and timing.
     */
    public static final void updateSecondRing(RippleView rippleView, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float value = (float) (Float) animatedValue;
        float alphaFactor;
        if (value < 1.15F) {
            alphaFactor = (value - 1F);

        } else {
            alphaFactor = (1.3F - value);
        }

        rippleView.secondPaint.setAlpha(
                (int) ((4 * alphaFactor * 255F)));

        rippleView.secondPaint.setStrokeWidth(alphaFactor * 120.0F);

        rippleView.secondRadius = value * ((float) (rippleView.getWidth()) / 2F - 200F);
        rippleView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Both centre coordinates use half the width; the rings are painted in field order, so
            // the second lies on top of the first.
            canvas.drawCircle(getWidth() / 2.0F, getWidth() / 2.0F, firstRadius, firstPaint);
        }

        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2.0F, getWidth() / 2.0F, secondRadius, secondPaint);
        }
    }
}
