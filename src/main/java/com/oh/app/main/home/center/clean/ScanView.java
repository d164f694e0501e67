/*
 * Draws a ring of blades that rotate around the view's centre and are clipped to a rounded
 * six-cornered outline, tinted green or red. onSizeChanged scales both shapes to the view's width,
 * rasterises the outline into a white mask bitmap and transforms the blade path in place. onDraw
 * then rotates and fills the blades in an offscreen layer and cuts them with the mask. A
 * three-second animator advances the rotation once per frame, and setFanActive switches between
 * the two colours. The red state also reverses the direction in which advanceRotation turns the
 * blades.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ScanAnimEndListener;
import nc.renaelcrepus.app.util.Strings;

public final class ScanView extends View {
    /**
     * Reused by updateFanColor to blend between the start and target colours.
     */
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    public boolean isRunning;
    /**
     * Selects both the target colour in setFanActive and the sign of each rotation step in
     * advanceRotation.
     */
    public boolean isRedState;

    public final int redColor =
        ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_fan_red);
    public final int greenColor =
        ColorCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_fan_green);

    public final Path fanPath = new Path();
    public final Paint maskPaint = new Paint();
    public final Paint fanPaint = new Paint();
    public final PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Field initialisers run in textual order, so greenColor already holds its value here and the
     * blades start green.
     */
    public int currentColor = greenColor;
    public ValueAnimator animator;
    /**
     * Rotation in degrees; advanceRotation keeps it strictly between -360 and 360.
     */
    public float sweepAngle;
    public ScanListener scanListener;
    /**
     * White mask of the outline, created again on every size change and drawn with DST_IN in
     * onDraw.
     */
    public Bitmap scanBitmap;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setStyle(Paint.Style.FILL);

        fanPaint.setAntiAlias(true);
        fanPaint.setColor(currentColor);
        fanPaint.setStyle(Paint.Style.FILL);

        // The animated value is ignored: each update adds a fixed 2.0004 degrees, so the turning
        // speed follows the frame rate rather than elapsed time.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000L);
        Strings.applyDefaults(animator);
        animator.addUpdateListener(animation -> {
            advanceRotation(this, 2.0004f, animation);
        });

        animator.addListener(new ScanAnimEndListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Matrix matrix = new Matrix();
        Path fan;
        // Fraction of the view width that the unenlarged outline occupies.
        float matrixSize = 0.84360003f;
        float centerY;
        float centerX;
        float scale;
        float halfSize;

        centerX = w / 2.0f;
        centerY = h / 2.0f;

        // Outline in a 792-unit square: six corners with rounded joins, pointed at the top and
        // bottom, with straight left and right sides.
        Path base = new Path();
        base.moveTo(410.3f, 62.2f);
        base.lineTo(410.0f, 62.0f);
        base.cubicTo(401.2f, 57.2f, 390.4f, 57.2f, 381.7f, 62.2f);
        base.lineTo(114.1f, 216.6f);
        base.cubicTo(105.3f, 221.7f, 99.8f, 231.2f, 99.8f, 241.5f);
        base.lineTo(99.8f, 550.4f);
        base.cubicTo(99.8f, 560.7f, 105.3f, 570.2f, 114.1f, 575.3f);
        base.lineTo(381.6f, 729.8f);
        base.cubicTo(390.4f, 734.9f, 401.5f, 734.9f, 410.3f, 729.8f);
        base.lineTo(677.8f, 575.3f);
        base.cubicTo(686.6f, 570.2f, 692.1f, 560.7f, 692.1f, 550.4f);
        base.lineTo(692.1f, 241.5f);
        base.cubicTo(692.1f, 231.2f, 686.6f, 221.7f, 677.8f, 216.6f);
        base.lineTo(410.3f, 62.2f);
        base.close();

        // Fit the 792x792 outline into the view, centered
        Matrix baseMatrix = new Matrix();
        // The scale comes from the width alone and is used for both axes. For example, w = 792
        // gives scale 0.8436 and halfSize ≈ 334.1, so the outline is shifted about 61.9 on each
        // axis of a 792×792 view.
        scale = (w / 792.0f) * matrixSize;
        baseMatrix.setScale(scale, scale);
        halfSize = scale * 792.0f / 2.0f;
        baseMatrix.postTranslate(centerX - halfSize, centerY - halfSize);
        base.transform(baseMatrix);

        // Enlarges the fitted outline about the centre by 1.0464, so it finally spans about 0.8827
        // of the width.
        matrix.setScale(1.0464001f, 1.0464001f, centerX, centerY);

        fan = new Path();
        base.transform(matrix, fan);

        // Opaque white inside the outline and transparent elsewhere; only its alpha matters for
        // the DST_IN mask.
        scanBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);

        Canvas canvas1 = new Canvas(scanBitmap);
        canvas1.drawPath(fan, paint);

        // fanPath is reset and then filled with 19 closed four-point blades placed around the
        // centre, in a space 761 wide and 760 high.
        Path path = fanPath;
        path.reset();
        path.moveTo(296.4f, 608.5f);
        path.lineTo(398.7f, 760.0f);
        path.lineTo(332.3f, 738.7f);
        path.lineTo(262.4f, 609.3f);
        path.close();
        path.moveTo(194.2f, 558.1f);
        path.lineTo(226.5f, 568.4f);
        path.lineTo(273.9f, 744.9f);
        path.lineTo(218.1f, 703.2f);
        path.close();
        path.moveTo(376.5f, 622.8f);
        path.lineTo(520.7f, 735.3f);
        path.lineTo(451.0f, 735.5f);
        path.lineTo(344.5f, 634.0f);
        path.close();
        path.moveTo(456.0f, 611.3f);
        path.lineTo(628.9f, 670.7f);
        path.lineTo(563.1f, 693.7f);
        path.lineTo(429.4f, 632.3f);
        path.close();
        path.moveTo(146.2f, 487.6f);
        path.lineTo(173.4f, 507.9f);
        path.lineTo(160.7f, 690.2f);
        path.lineTo(121.6f, 632.6f);
        path.close();
        path.moveTo(710.3f, 574.6f);
        path.lineTo(655.5f, 617.7f);
        path.lineTo(509.1f, 603.2f);
        path.lineTo(527.4f, 574.7f);
        path.close();
        path.moveTo(123.8f, 405.4f);
        path.lineTo(142.9f, 433.4f);
        path.lineTo(71.5f, 601.6f);
        path.lineTo(53.3f, 534.5f);
        path.close();
        path.moveTo(755.9f, 457.3f);
        path.lineTo(718.2f, 515.8f);
        path.lineTo(575.0f, 549.8f);
        path.lineTo(583.1f, 516.8f);
        path.close();
        path.moveTo(129.3f, 320.4f);
        path.lineTo(138.2f, 353.1f);
        path.lineTo(15.9f, 488.9f);
        path.lineTo(20.5f, 419.5f);
        path.close();
        path.moveTo(761.0f, 331.5f);
        path.lineTo(744.4f, 399.1f);
        path.lineTo(620.1f, 477.8f);
        path.lineTo(616.9f, 444.0f);
        path.close();
        path.moveTo(724.9f, 210.9f);
        path.lineTo(731.2f, 280.2f);
        path.lineTo(639.3f, 395.1f);
        path.lineTo(625.4f, 364.2f);
        path.close();
        path.moveTo(162.1f, 241.8f);
        path.lineTo(159.9f, 275.6f);
        path.lineTo(0.0f, 364.2f);
        path.lineTo(27.0f, 300.1f);
        path.close();
        path.moveTo(651.6f, 108.6f);
        path.lineTo(680.1f, 172.1f);
        path.lineTo(630.7f, 310.6f);
        path.lineTo(607.4f, 285.9f);
        path.close();
        path.moveTo(218.6f, 178.1f);
        path.lineTo(205.5f, 209.3f);
        path.lineTo(25.5f, 241.1f);
        path.lineTo(71.9f, 189.2f);
        path.close();
        path.moveTo(549.0f, 35.7f);
        path.lineTo(596.7f, 86.4f);
        path.lineTo(595.0f, 233.5f);
        path.lineTo(565.0f, 217.7f);
        path.close();
        path.moveTo(428.3f, 0.0f);
        path.lineTo(489.9f, 32.5f);
        path.lineTo(536.2f, 172.0f);
        path.lineTo(502.7f, 166.9f);
        path.close();
        path.moveTo(150.4f, 99.0f);
        path.lineTo(292.7f, 136.2f);
        path.lineTo(270.2f, 161.5f);
        path.lineTo(89.6f, 133.0f);
        path.close();
        path.moveTo(302.5f, 5.5f);
        path.lineTo(371.4f, 16.1f);
        path.lineTo(460.6f, 133.0f);
        path.lineTo(427.3f, 139.1f);
        path.close();
        path.moveTo(253.9f, 39.1f);
        path.lineTo(376.4f, 120.6f);
        path.lineTo(346.9f, 137.2f);
        path.lineTo(185.4f, 51.4f);
        path.close();

        // Fit the 761x760 fan shape into the view, centered
        Matrix fanMatrix = new Matrix();
        // For example, w = 761 gives fanScale 0.768 and an x offset of 380.5 − 292.2 = 88.3,
        // centring the blades.
        float fanScale = ((float) w / 761.0f) * 0.768f;
        fanMatrix.setScale(fanScale, fanScale);
        fanMatrix.postTranslate(centerX - 761.0f * fanScale / 2.0f,
            centerY - fanScale * 760.0f / 2.0f);
        path.transform(fanMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }

        final float scaledWidth = getWidth();
        final float scaledHeight = getWidth();

        // The offscreen layer confines DST_IN to the blade pixels, so whatever is already drawn
        // behind the view is not erased.
        int saveCount = canvas.saveLayer(0f, 0f, scaledWidth, scaledHeight,
            maskPaint, Canvas.ALL_SAVE_FLAG);

        // Save and restore limit the rotation to the blades, so the mask bitmap is drawn
        // unrotated.
        canvas.save();
        canvas.rotate(sweepAngle, scaledWidth / 2.0f, scaledHeight / 2.0f);
        // The colour is reapplied on every draw because updateFanColor may have changed
        // currentColor since the last frame.
        fanPaint.setColor(currentColor);
        canvas.drawPath(fanPath, fanPaint);
        canvas.restore();

        // 再绘制 mask, 利用 DST_IN 模式
        maskPaint.setXfermode(dstInMode);
        // DST_IN keeps the blade pixels only where the mask is opaque, trimming the blades to the
        // outline.
        canvas.drawBitmap(scanBitmap, 0f, 0f, maskPaint);

        // 恢复画布
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    public final void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    public final void setFanActive(boolean active, boolean animate) {
        // 如果当前状态已经一致，不切换
        if (isRedState == active) {
            return;
        }
        // The state flips immediately, so the rotation reverses at once while the colour may still
        // be blending.
        isRedState = active;

        int targetColor = active ? redColor : greenColor;

        if (!animate) {
            currentColor = targetColor;
            invalidate();
        } else {
            // The blend starts from whatever colour is showing, so a call made during an earlier
            // blend continues from the intermediate colour instead of jumping.
            int from = currentColor;
            ValueAnimator colorAnim = ValueAnimator.ofFloat(0, 1);
            colorAnim.setDuration(160);
            colorAnim.addUpdateListener(animation -> {
                updateFanColor(this, from, targetColor, animation);
            });
            colorAnim.start();
        }
    }

    public interface ScanListener {
        void onScanStart();

        void onScanFinish();
    }

    /**
     * ArgbEvaluator interpolates each channel separately; at fraction 0.5 every channel sits
     * halfway between fromColor and toColor. The result is boxed, which is why it is unboxed here.
     */
    public static final void updateFanColor(ScanView view, int fromColor, int toColor, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        Object evaluatedColor = view.colorEvaluator.evaluate(fraction, fromColor, toColor);
        view.currentColor = ((Integer) evaluatedColor).intValue();
        view.invalidate();
    }

    public static final void advanceRotation(ScanView view, float step, ValueAnimator animator) {
        float rotationStep = view.isRedState ? step : -step;
        // Java's % keeps the sign of the dividend. For example, 359 + 2.0004 becomes 1.0004, and
        // in the green state 1.0 − 2.0004 stays at −1.0004.
        view.sweepAngle = (view.sweepAngle + rotationStep) % 360.0f;
        view.invalidate();
    }
}
