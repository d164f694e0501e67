/*
 * Draws a scanning dial made of a fixed stroked circle, an animated arc whose two ends chase each
 * other around it, and a shade bitmap scaled over the centre. onLayout sizes the circle and the
 * arc and bitmap rectangles from the view width. Two ValueAnimators move the arc's start and end
 * angles through one full turn from the top, and each update invalidates so that onDraw repaints
 * from the shared angle fields. The start-angle animator is started in the constructor, while the
 * end-angle animator has a 150 ms delay, so once running the arc opens and then closes as the end
 * catches up.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.EndAngleAnimatorListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StartAngleAnimatorListener;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ScanView extends View {
    /**
     * Radius of the fixed circle, set in onLayout and 0 until the first layout.
     */
    public float circleRadius;
    /**
     * Both angles begin at -90 degrees, the top of the circle in Canvas coordinates, so the arc
     * has zero sweep until the animators move them apart.
     */
    public float startAngle = -90F;
    public float endAngle = -90F;
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;
    /**
     * When true, the arc is still drawn after the start-angle animator has finished.
     */
    public boolean scanning;
    public ScanListener scanListener;

    public Paint circlePaint = new Paint();
    public Paint arcPaint = new Paint();
    public Paint fillPaint = new Paint();
    public RectF arcBounds = new RectF();

    public Paint bitmapPaint = new Paint();
    public RectF bitmapBounds = new RectF();
    public Bitmap shadeBitmap;

    public interface ScanListener {
        void onScanStart();

        void onScanEnd();
    }

    public ScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(80.0f);
        circlePaint.setColor(ColorCompat.getColor(getContext(), R.color.ant_scan_circle));

        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(80.0f);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(ColorCompat.getColor(getContext(), R.color.ant_scan_arc));

        // The range -90 to 270 is one full clockwise turn that starts and ends at the top.
        ValueAnimator animator = ValueAnimator.ofFloat(-90F, 270F);
        Preconditions.checkExpressionNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        firstAnimator = animator;
        firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        firstAnimator.addUpdateListener(animation -> {
            updateStartAngle(this, animation);
        });
        firstAnimator.addListener(new StartAngleAnimatorListener(this));
        firstAnimator.setDuration(1000L);

        ValueAnimator animator2 = ValueAnimator.ofFloat(-90F, 270F);
        Preconditions.checkExpressionNotNull(animator2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        secondAnimator = animator2;
        secondAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        secondAnimator.setDuration(1000L);
        secondAnimator.setStartDelay(150L);
        secondAnimator.addUpdateListener(animation -> updateEndAngle(this, animation));
        secondAnimator.addListener(new EndAngleAnimatorListener(this));
        // Only the start-angle animator is started here, so the arc is drawn from the first frame
        // the view paints.
        firstAnimator.start();

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorCompat.getColor(getContext(), R.color.green_100_transparent));

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);

        // Decoded once and reused every frame; onDraw scales the whole bitmap into bitmapBounds.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_button_shade);
        Preconditions.checkExpressionNotNull(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        shadeBitmap = bitmap;
    }

    public static final void updateStartAngle(ScanView scanView, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The animator was built with ofFloat, so the animated value is a Float and the
            // unboxing cast holds.
            scanView.startAngle = (Float) animatedValue;
            scanView.invalidate();
        }
    }

    public static final void updateEndAngle(ScanView scanView, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            scanView.endAngle = (Float) animatedValue;
            scanView.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2.0F, getWidth() / 2.0F, circleRadius, circlePaint);
        }
        // isStarted is also true during a start delay, so the arc shows for the whole run of the
        // first animator, delay included.
        if (scanning || firstAnimator.isStarted()) {
            if (canvas != null) {
                // Sweep is end minus start; while the start angle leads, for example start 30 and
                // end -10, the sweep is -40 and the arc spans the gap between the two angles.
                canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, arcPaint);
            }
        }

        if (canvas != null) {
            // Drawn last so the shade covers the centre over the circle and the arc.
            canvas.drawBitmap(shadeBitmap, null, bitmapBounds, bitmapPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int start, int top, int right, int bottom) {
        super.onLayout(changed, start, top, right, bottom);
        // getWidth() / 2 is integer division before the cast, so a width of 1001 gives 500 - 240 =
        // 260; with the 80 px stroke the ring band runs from 220 to 300 px from the centre.
        circleRadius = (float) (getWidth() / 2) - 200.0F - 40.0F;
        // A square of half-side 300 around the centre, so the arc follows a 300 px radius and its
        // 80 px band reaches from 260 to 340 px, outside the circle's band; the bitmap square
        // below has half-side 260.
        arcBounds.set(getWidth() / 2.0F - 200.0F - 100.0F, getWidth() / 2.0F - 200.0F - 100.0F, getWidth() / 2.0F + 200.0F + 100.0F, getWidth() / 2.0F + 200.0F + 100.0F);
        bitmapBounds.set(getWidth() / 2.0F - 200.0F - 60.0F, getWidth() / 2.0F - 200.0F - 60.0F, getWidth() / 2.0F + 200.0F + 60.0F, getWidth() / 2.0F + 200.0F + 60.0F);
    }

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public final void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }
}
