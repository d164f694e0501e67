/*
 * Draws two nested hexagon outlines whose visible parts are cut out by a mask bitmap that turns in
 * opposite directions for the two outlines. onSizeChanged fits one source hexagon path into an
 * outer and an inner inset rectangle. onDraw strokes each fitted path into its own layer and keeps
 * only the parts under the rotated mask. The static update methods are animator callbacks that set
 * the rotation, the alpha or an optional circular clip radius and request a redraw; animatorSet is
 * cancelled when the view leaves the window.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.StringDecoder;

public final class TwoHexagonBorderView extends View {

    public final Paint outerPaint;
    public final Paint innerPaint;
    public final Paint maskPaint;
    public final Path hexagonPath;
    public final Path outerHexagonPath;
    public final Path innerHexagonPath;
    public final Path clipPath;
    /**
     * Its alpha decides how much of each outline stays visible after the DST_IN draw.
     */
    public final Bitmap maskBitmap;
    /**
     * Degrees the mask is turned: the outer outline uses this value as it is, and the inner
     * outline uses its negative.
     */
    public float rotation;
    /**
     * Radius of the clip circle, used only while clipToCircle is true.
     */
    public float clipRadius;
    public boolean clipToCircle;
    public AnimatorSet animatorSet;

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);
        // 白色（透明60%）
        outerPaint.setColor(ArrayUtils.getColor(R.color.white_60_transparent));
        outerPaint.setStrokeWidth(ArrayUtils.dpToPx(4.15f));

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(ArrayUtils.getColor(R.color.white_40_transparent));
        innerPaint.setStrokeWidth(ArrayUtils.dpToPx(4.15f));

        // DST_IN keeps only the pixels already in the layer, scaled by the mask's alpha, so the
        // mask carves the outline instead of being painted over it.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 图层混合模式
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        hexagonPath = new Path();
        clipPath = new Path();
        outerHexagonPath = new Path();
        innerHexagonPath = new Path();
        // 遮罩位图
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);

        // The clip starts at 180 dp. The hexagon path parsed next stays in its own coordinates,
        // and only copies of it are fitted to the view.
        clipRadius = ArrayUtils.dpToPxInt(180);
        // 解析六边形路径
        ArrayUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    /**
     * Sets the alpha of the whole view; the animator must produce Float values or the cast throws.
     */
    public static final void updateAlpha(TwoHexagonBorderView view, ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }

    /**
     * 1440 degrees is four turns per run; for example, fraction 0.25 gives one full turn.
     */
    public static final void updateRotation(TwoHexagonBorderView view, ValueAnimator animation) {
        // 动画进度映射为 0 ~ 1440 度的旋转角
        view.rotation = 1440 * animation.getAnimatedFraction();
        view.postInvalidate();
    }

    /**
     * Takes the clip radius from the animator's Float value while fading the view, for example
     * alpha 0.75 at fraction 0.25; the radius shows only when clipToCircle is true.
     */
    public static final void updateFade(TwoHexagonBorderView view, ValueAnimator animation) {
        view.clipRadius = (Float) animation.getAnimatedValue();
        view.setAlpha(1 - animation.getAnimatedFraction());
        view.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops the animators from updating a view that is no longer attached.
        final AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are taken from the unchanged source path each time, because transform writes into
        // the outer and inner paths and leaves hexagonPath as it was.
        final RectF pathRect = new RectF();
        // 计算路径边界
        hexagonPath.computeBounds(pathRect, true);
        // The outer outline sits 10.43 dp inside each edge and the inner one 42.9 dp, so the gap
        // between them is about 32.5 dp.
        final RectF outRect = new RectF(
                ArrayUtils.dpToPx(10.43f),
                ArrayUtils.dpToPx(10.43f),
                (float) w - ArrayUtils.dpToPx(10.43f),
                (float) h - ArrayUtils.dpToPx(10.43f)
        );

        final RectF inRect = new RectF(
                ArrayUtils.dpToPx(42.9f),
                ArrayUtils.dpToPx(42.9f),
                (float) w - ArrayUtils.dpToPx(42.9f),
                (float) h - ArrayUtils.dpToPx(42.9f)
        );
        final Matrix matrix = new Matrix();
        // CENTER keeps the hexagon's aspect ratio, scaling it to fit the rectangle and centring it
        // along the axis with spare room.
        matrix.setRectToRect(pathRect, outRect, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, outerHexagonPath);
        matrix.setRectToRect(pathRect, inRect, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, innerHexagonPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //剪切画布
        if (clipToCircle) {
            // Resetting stops circles from earlier frames from piling up in the clip path.
            clipPath.reset();
            // 圆形裁剪 图形
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, clipRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }
        // Drawing into a separate layer confines DST_IN to this outline, so the mask cannot erase
        // the other outline or anything else already on the canvas.
        final int count2 = canvas.saveLayer(
                0f, 0f,
                getWidth(),
                getHeight(),
                innerPaint,
                Canvas.ALL_SAVE_FLAG
        );
        // The outer path is stroked with innerPaint, and the inner path later with outerPaint.
        canvas.drawPath(outerHexagonPath, innerPaint);
        canvas.save();
        // The mask is drawn 1.5 times larger around the centre and rotated; offsetting it by half
        // the size difference keeps its middle on the view centre.
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(
                maskBitmap,
                (getWidth() - maskBitmap.getWidth()) / 2f,
                (getHeight() - maskBitmap.getHeight()) / 2f,
                maskPaint
        );
        canvas.restore();
        // Restoring to the saved count composites the masked layer back onto the canvas.
        canvas.restoreToCount(count2);

        final int count = canvas.saveLayer(
                0f, 0f,
                getWidth(),
                getHeight(),
                outerPaint,
                Canvas.ALL_SAVE_FLAG
        );
        canvas.drawPath(innerHexagonPath, outerPaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        // The negative rotation turns this mask the other way from the outer outline's mask.
        canvas.rotate(-rotation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(
                maskBitmap,
                (getWidth() - maskBitmap.getWidth()) / 2f,
                (getHeight() - maskBitmap.getHeight()) / 2f,
                maskPaint
        );
        canvas.restore();
        canvas.restoreToCount(count);
    }
}
