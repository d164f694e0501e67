/*
 * Draws a gauge as two open arcs: a fixed 270-degree background track and a progress arc whose
 * sweep follows an animated value. animateToProgress runs a linear ValueAnimator from
 * currentProgress to the target. Each frame goes through updateAngle, which stores the value in
 * sweepAngle, redraws the view and passes the angle to the optional listener. currentProgress is
 * only updated when an animation ends. The animating flag is set by the animator's start and end
 * callbacks and lets non-forced requests be dropped while a run is in progress.
 */
package com.oh.app.modules.wifisecurity.view;

import nc.renaelcrepus.app.util.ColorCompat;
import com.oh.app.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class ArcView extends View {
    // Progress change per millisecond of animation
    public float animationSpeed = 0.3f;
    /**
     * Start value for the next animation; written only in onAnimationEnd, so it lags behind
     * sweepAngle while an animation runs.
     */
    public float currentProgress;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    /**
     * Sweep of the progress arc in degrees; the animated value is used as the angle directly, so a
     * progress of 270 fills the whole track.
     */
    public float sweepAngle;
    public AtomicBoolean animating = new AtomicBoolean(false);
    public ValueAnimator progressAnimator;
    public ValueTransform<? super Float, Unit> angleProgressListener;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(ColorCompat.getColor(context, R.color.speed_arc_background));
        p.setStrokeWidth(ScreenMetricsUtils.dpToPx(18f));
        p.setStyle(Paint.Style.STROKE);
        backgroundPaint = p;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(ColorCompat.getColor(context, R.color.speed_arc_progress));
        p.setStrokeWidth(ScreenMetricsUtils.dpToPx(14f));
        p.setStyle(Paint.Style.STROKE);
        progressPaint = p;
    }

    public static final void updateAngle(final ArcView arcView, final ValueAnimator animation) {
        Preconditions.checkNotNull(arcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            arcView.sweepAngle = (float) ((Float) animatedValue).floatValue();
            arcView.invalidate();
            ValueTransform<? super Float, Unit> listener = arcView.angleProgressListener;
            if (listener != null) {
                listener.apply(Float.valueOf(arcView.sweepAngle));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Both arcs share one box inset 24dp on the left, top and right, but the bottom is cut by
        // a fixed 60 pixels, not dp; starting at 134 degrees clockwise from 3 o'clock, the
        // 270-degree track ends at 44 degrees and leaves a 90-degree gap at the bottom.
        canvas.drawArc(ScreenMetricsUtils.dpToPx(24f), ScreenMetricsUtils.dpToPx(24f), (float) this.getWidth() - ScreenMetricsUtils.dpToPx(24f), (float) this.getHeight() - 60.0f, 134.0f, 270.0f, false, this.backgroundPaint);
        // Drawn after the track so it lies on top; its 14dp stroke is 4dp narrower than the 18dp
        // track, leaving 2dp of track showing on each side.
        canvas.drawArc(ScreenMetricsUtils.dpToPx(24f), ScreenMetricsUtils.dpToPx(24f), (float) this.getWidth() - ScreenMetricsUtils.dpToPx(24f), (float) this.getHeight() - 60.0f, 134.0f, this.sweepAngle, false, this.progressPaint);
    }

    public final void setAngleProgressListener(ValueTransform<? super Float, Unit> listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angleProgressListener = listener;
    }

    public final void setProgressColor(int color) {
        this.progressPaint.setColor(color);
    }

    public final void animateToProgress(final float targetProgress, boolean force) {
        // Unless forced, a call made while an animation runs is ignored, not queued.
        if (!force && animating.get()) {
            return;
        }
        // Cancelling a running animator fires its end callback, which copies the partial sweep
        // into currentProgress and clears animating, so the equality check and the new start value
        // see where the arc stopped.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (targetProgress == currentProgress) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.currentProgress, targetProgress);
        // Duration scales with distance: 0 to 270 at 0.3 per ms takes 900 ms, and 90 to 180 takes
        // 300 ms.
        animator.setDuration((long) (Math.abs(targetProgress - this.currentProgress) / animationSpeed));
        animator.setInterpolator(new LinearInterpolator());
        progressAnimator = animator;
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                currentProgress = sweepAngle;
                animating.set(false);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                animating.set(true);
            }
        };
        animator.addListener(listener);
        animator.addUpdateListener(valueAnimator -> updateAngle(this, valueAnimator));
        animator.start();
    }
}
