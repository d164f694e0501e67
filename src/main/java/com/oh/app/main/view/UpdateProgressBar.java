package com.oh.app.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;

/**
 * A circular progress indicator: a faint full circle with a rotating arc drawn on top.
 */
public final class UpdateProgressBar extends View {
    /**
     * The start angle of the progress arc.
     */
    public float startAngle;
    /**
     * The sweep angle of the progress arc
     */
    public float sweepAngle;
    /**
     * The paint to draw the background circle.
     */
    public final Paint trackPaint;
    /**
     * The paint to draw the progress arc.
     */
    public final Paint progressPaint;
    /**
     * The rect defining the arc bounds
     */
    public final RectF arcBounds;
    /**
     * The running animation, replaced on each size change
     */
    public AnimatorSet animatorSet;
    
    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        
        Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        trackPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ArrayUtils.dpToPx(1.0F));
        this.trackPaint = trackPaint;
        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        progressPaint.setColor(getResources().getColor(R.color.primary_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ArrayUtils.dpToPx(1.0F));
        this.progressPaint = progressPaint;
        arcBounds = new RectF();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcBounds.set(1, 1, getWidth() - ArrayUtils.dpToPxInt(1), getHeight() - ArrayUtils.dpToPxInt(1));
        // The sweep grows to half a circle and shrinks back while the start angle turns a full circle
        ValueAnimator sweepAngleAnimator = ValueAnimator.ofFloat(0, 180, 0);
        
        sweepAngleAnimator.setDuration(1000);
        sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAngleAnimator.addUpdateListener(animation -> updateSweepAngle(this, animation));
        ValueAnimator startAngleAnimator = ValueAnimator.ofFloat(-90, 270);
        
        startAngleAnimator.setDuration(1000);
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.addUpdateListener(animation -> updateStartAngle(this, animation));
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        AnimatorSet animatorSet = this.animatorSet = new AnimatorSet();
        
        animatorSet.playTogether(sweepAngleAnimator, startAngleAnimator);
        animatorSet.start();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
    
    public static final void updateStartAngle(UpdateProgressBar this_, ValueAnimator animation) {
        Object animatorValue = animation.getAnimatedValue();
        
        this_.startAngle = (Float) animatorValue;
        this_.postInvalidate();
    }
    
    public static final void updateSweepAngle(UpdateProgressBar this_, ValueAnimator animation) {
        Object animatorValue = animation.getAnimatedValue();
        
        this_.sweepAngle = (Float) animatorValue;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }
}
