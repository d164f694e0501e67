/*
 * Draws a fan bitmap that turns inside an outline path, with an optional cover bitmap that fades
 * and scales in over it. The constructor decodes both bitmaps and fills path from a string.
 * onSizeChanged fits that path into the view, inset by ArrayUtils.dp(55) on each side, and stores
 * the result in scaledPath, which onDraw clips to on every frame. The static update methods are
 * animator callbacks that write rotation, view scale, paint alpha and coverScale into the view.
 * animatorSet is assigned elsewhere and is cancelled when the view detaches.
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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FanScanView extends View {
    /**
     * Null when no animation has been assigned; cancelled in onDetachedFromWindow.
     */
    public AnimatorSet animatorSet;
    public final Path clipPath;
    public Bitmap coverBitmap;
    /**
     * Scale factor applied to the cover's clip region; it is read only while showCover is true.
     */
    public float coverScale;
    public Paint coverPaint;
    public Bitmap fanBitmap;
    public final Path path;
    public Paint paint;
    public final Matrix rotateMatrix;
    /**
     * The outline fitted to the current size. It stays empty until the first onSizeChanged, so a
     * draw before that clips everything away.
     */
    public final Path scaledPath;
    public final Matrix scaleMatrix;
    /**
     * When false, onDraw skips the whole cover pass.
     */
    public boolean showCover;
    /**
     * Fan angle in degrees, kept apart from the View's own rotation property so that only the
     * bitmap turns while the clip stays fixed.
     */
    public float rotation;

    public FanScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.paint = new Paint(1);
        this.coverPaint = new Paint(1);
        this.path = new Path();
        this.scaledPath = new Path();
        this.clipPath = new Path();
        this.rotateMatrix = new Matrix();
        this.scaleMatrix = new Matrix();

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // decodeResource can return null, so the check fails here in the constructor rather than
        // later in onDraw.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        Preconditions.checkNotNull(decodeResource);

        this.fanBitmap = decodeResource;
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.checkNotNull(decodeResource2);
        this.coverBitmap = decodeResource2;
        ArrayUtils.initPath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.path);
    }

    public static final void updateCoverAlpha(FanScanView view, ValueAnimator va) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fraction from 0 to 1 maps to alpha 0 to 255; a fraction of 0.5 gives (int) 127.5 =
        // 127.
        view.coverPaint.setAlpha((int) (va.getAnimatedFraction() * ((float) 255)));
        view.postInvalidate();
    }

    public static final void updateScaleAndAlpha(FanScanView view, ValueAnimator va) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The whole View scales with the fraction, while the fan paint's alpha reaches 204 of 255
        // at fraction 1.
        view.setScaleX(va.getAnimatedFraction());
        view.setScaleY(va.getAnimatedFraction());
        view.paint.setAlpha((int) (va.getAnimatedFraction() * ((float) 204)));
    }

    public static final void updateRotation(FanScanView view, ValueAnimator va) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fraction from 0 to 1 gives 0 to 720 degrees, which is two full turns; at 0.25 the fan
        // sits at 180.
        view.rotation = va.getAnimatedFraction() * ((float) 720);
        view.postInvalidate();
    }

    /**
     * Reads the animated value rather than the fraction, so it needs a float animator. A value of
     * 0.5 gives scale 0.5 and alpha (int)(0.5 * 204) = 102. A null value throws
     * NullPointerException, and a non-Float value throws ClassCastException.
     */
    public static final void applyScaleAndAlpha(FanScanView view, ValueAnimator va) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = va.getAnimatedValue();
        if (animatedValue != null) {
            view.setScaleX(((Float) animatedValue).floatValue());
            Object animatedValue2 = va.getAnimatedValue();
            if (animatedValue2 != null) {
                view.setScaleY(((Float) animatedValue2).floatValue());
                Paint paint2 = view.paint;
                float f = (float) 204;
                Object animatedValue3 = va.getAnimatedValue();
                if (animatedValue3 != null) {
                    paint2.setAlpha((int) (((Float) animatedValue3).floatValue() * f));
                    view.postInvalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateCoverScale(FanScanView view, ValueAnimator va) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = va.getAnimatedValue();
        if (animatedValue != null) {
            // The value is stored, not applied to the View, so only the cover's clip region scales
            // in onDraw.
            view.coverScale = ((Float) animatedValue).floatValue();
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AnimatorSet anim = this.animatorSet;
        if (anim != null) {
            // Stops the callbacks from posting redraws to a view that is no longer attached.
            anim.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);

        // clipPath is rebuilt from scaledPath on every frame because the cover pass transforms it
        // in place.
        this.clipPath.reset();
        this.clipPath.addPath(this.scaledPath);
        canvas.clipPath(this.clipPath);
        // The fan pivots on the view centre with a fixed 1.5-degree offset, so at rotation 0 it is
        // drawn at -1.5 degrees. The matrix has no translation, so the bitmap is placed from the
        // view origin.
        this.rotateMatrix.setRotate(this.rotation - 1.5f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawBitmap(this.fanBitmap, this.rotateMatrix, this.paint);
        if (this.showCover) {
            this.scaleMatrix.setScale(this.coverScale, this.coverScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            // clipPath intersects with the clip already set, so the cover never reaches past the
            // fan outline. With coverScale 0 the path collapses and no part of the cover shows.
            this.clipPath.transform(this.scaleMatrix);
            canvas.clipPath(this.clipPath);
            // Reuses the fan's rotation matrix, so the cover turns together with the fan.
            canvas.drawBitmap(this.coverBitmap, this.rotateMatrix, this.coverPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF src = new RectF();
        // Passing true asks for the exact bounds of the path's geometry.
        this.path.computeBounds(src, true);

        RectF dst = new RectF(ArrayUtils.dp(55), ArrayUtils.dp(55), w - ArrayUtils.dp(55), h - ArrayUtils.dp(55));
        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio and centres it in dst. For example, a 100x50 source
        // in a 200x200 dst scales by 2 to 200x100, leaving 50 spare above and below.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // Writes into scaledPath and leaves path untouched, so every later resize starts from the
        // original outline.
        this.path.transform(matrix, this.scaledPath);
    }
}
