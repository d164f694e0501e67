/*
 * Draws a hexagonal ring with two opposite gradient wedges turning inside it, visible only where
 * the ring is. onSizeChanged renders three bitmaps at the view size: the ring in shapeColor, an
 * alpha mask of the same ring, and the two wedges. onDraw draws the ring, then in an offscreen
 * layer draws the mask and the rotated wedges with SRC_IN so the wedge colors appear only over the
 * ring. A looping animator built in the constructor sweeps rotation from 0 to 360 degrees every
 * 1200 ms and requests a redraw; a posted task starts it and onDetachedFromWindow cancels it.
 */
package com.oh.app.view;

import nc.renaelcrepus.app.util.ColorCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class LoadingView extends View {

    /**
     * Built in onSizeChanged and null until the first layout; onDraw relies on all three bitmaps
     * being present.
     */
    public Bitmap shapeBitmap;

    public Bitmap maskBitmap;

    public Bitmap arcBitmap;

    /**
     * Degrees, from 0 up to 360, applied around the view center in onDraw.
     */
    public float rotation;

    /**
     * Defaults come from color resources and are replaced by the shape_color, arc_start_color and
     * arc_end_color layout attributes when set.
     */
    public int shapeColor;

    public int arcStartColor;

    public int arcEndColor;

    /**
     * Shared by the layer and the wedge draw; its xfermode is set only while the wedges are drawn,
     * so the layer itself composites normally.
     */
    public final Paint paint;

    public final PorterDuffXfermode srcInXfermode;

    public final ValueAnimator rotateAnimator;

    public static final void startAnimation(LoadingView loadingView) {
        Preconditions.checkParameterIsNotNull(loadingView, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        loadingView.rotateAnimator.start();
    }

    /**
     * Turns the 0..1 fraction into degrees, so 0.25 gives 90, and schedules a redraw;
     * postInvalidate also works off the main thread.
     */
    public static final void onAnimationUpdate(LoadingView loadingView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(loadingView, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            loadingView.rotation = ((Float) animatedValue).floatValue() * 360.0f;
            loadingView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.shapeColor = ColorCompat.getColor(context, R.color.loading_shape);
        this.arcStartColor = ColorCompat.getColor(context, R.color.loading_arc_start);
        this.arcEndColor = ColorCompat.getColor(context, R.color.loading_arc_end);
        this.paint = new Paint();
        this.srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingView);
            this.shapeColor = obtainStyledAttributes.getColor(R.styleable.LoadingView_shape_color, this.shapeColor);
            this.arcStartColor = obtainStyledAttributes.getColor(R.styleable.LoadingView_arc_start_color, this.arcStartColor);
            this.arcEndColor = obtainStyledAttributes.getColor(R.styleable.LoadingView_arc_end_color, this.arcEndColor);
            obtainStyledAttributes.recycle();
        }
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        Preconditions.checkNotNull(ofFloat, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        this.rotateAnimator = ofFloat;
        this.rotateAnimator.setDuration(1200L);
        Strings.ensureAnimatorScale(this.rotateAnimator);
        // -1 is ValueAnimator.INFINITE, so the rotation repeats until it is cancelled.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.addUpdateListener(valueAnimator -> onAnimationUpdate(this, valueAnimator));
        // post defers the start to a later main-thread task instead of running it inside the
        // constructor.
        post(() -> startAnimation(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            Bitmap bitmap = this.shapeBitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
                // The offscreen layer holds only the mask, so SRC_IN keeps the wedges exactly
                // where the mask is opaque instead of where the ring or content under the view is.
                int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint, 31);
                Bitmap bitmap2 = this.maskBitmap;
                if (bitmap2 != null) {
                    // The mask is ALPHA_8, so only its alpha decides where the wedges survive.
                    canvas.drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
                    canvas.save();
                    // Only the wedges rotate; the ring and the mask stay fixed.
                    canvas.rotate(this.rotation, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                    // The rotating arcs are only drawn where the mask is opaque
                    this.paint.setXfermode(this.srcInXfermode);
                    Bitmap bitmap3 = this.arcBitmap;
                    if (bitmap3 != null) {
                        canvas.drawBitmap(bitmap3, 0.0f, 0.0f, this.paint);
                        // Clearing the mode keeps later uses of paint, including the next
                        // saveLayer, drawing in the normal mode.
                        this.paint.setXfermode(null);
                        canvas.restore();
                        // Composites the layer, which now holds only the masked wedges, over the
                        // ring drawn first.
                        canvas.restoreToCount(saveLayer);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.rotateAnimator.cancel();
    }

    /**
     * Rebuilds all three bitmaps at the new size, so their pixels line up with the view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Hexagon outline on a 72x72 grid, scaled to fit and centered in the view
        Path path = new Path();
        // EVEN_ODD makes the inner hexagon, added after the outer one, a hole, which leaves a
        // ring.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(36.312f, 6.089f);
        path.lineTo(61.63f, 20.706f);
        path.cubicTo(61.835f, 20.825f, 61.962f, 21.043f, 61.962f, 21.28f);
        path.lineTo(61.962f, 50.515f);
        path.cubicTo(61.962f, 50.752f, 61.835f, 50.97f, 61.63f, 51.089f);
        path.lineTo(36.312f, 65.706f);
        path.cubicTo(36.107f, 65.825f, 35.855f, 65.825f, 35.65f, 65.706f);
        path.lineTo(10.331f, 51.089f);
        path.cubicTo(10.126f, 50.97f, 10.0f, 50.752f, 10.0f, 50.515f);
        path.lineTo(10.0f, 21.28f);
        path.cubicTo(10.0f, 21.043f, 10.126f, 20.825f, 10.331f, 20.706f);
        path.lineTo(35.65f, 6.089f);
        path.cubicTo(35.855f, 5.97f, 36.107f, 5.97f, 36.312f, 6.089f);
        path.close();
        // Inner hexagon with sharp corners; the fill type excludes its area.
        path.moveTo(16.0f, 24.362f);
        path.lineTo(16.0f, 47.433f);
        path.lineTo(35.981f, 58.969f);
        path.lineTo(55.962f, 47.433f);
        path.lineTo(55.962f, 24.362f);
        path.lineTo(35.981f, 12.826f);
        path.lineTo(16.0f, 24.362f);
        path.close();
        Matrix matrix = new Matrix();
        // Scales the 72-unit grid to the shorter side and centers it. For w=144 and h=100 the
        // scale is 100/72 ≈ 1.389, the grid spans 100 px, and the offset is (72 - 50, 50 - 50) =
        // (22, 0).
        float min = ((float) Math.min(w, h)) / 72.0f;
        matrix.setScale(min, min);
        matrix.postTranslate(((float) w) / 2.0f - ((min * 72.0f) / 2.0f), ((float) h) / 2.0f - ((min * 72.0f) / 2.0f));
        path.transform(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // One dp in pixels; with FILL_AND_STROKE the stroke thickens the ring by half that width
        // on each edge.
        paint.setStrokeWidth(1.0f * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.shapeColor);
        Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNull(createBitmap, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        this.shapeBitmap = createBitmap;
        if (this.shapeBitmap != null) {
            new Canvas(this.shapeBitmap).drawPath(path, paint);
            // For the mask only the paint's alpha matters, since an ALPHA_8 bitmap keeps alpha
            // alone.
            int parseColor = ColorCompat.getColor(getContext(), R.color.loading_shape);
            paint.setColor(parseColor);
            Bitmap createBitmap2 = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            Preconditions.checkNotNull(createBitmap2, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
            this.maskBitmap = createBitmap2;
            if (this.maskBitmap != null) {
                new Canvas(this.maskBitmap).drawPath(path, paint);
                // Arc bounds cover the view's diagonal so the rotated arcs fill every corner
                double height = h;
                // For a 100x100 view the half diagonal is ≈ 70.71, f and f2 are ≈ 20.71, and the
                // rect becomes (-20.71, -20.71, 120.71, 120.71), a square centered on the view.
                float sqrt = (float) (Math.sqrt(height * height + w * w) / 2.0d);
                float f = sqrt - (((float) w) / 2.0f);
                float f2 = sqrt - (((float) h) / 2.0f);
                RectF rectF = new RectF(-f, -f2, ((float) w) + f, ((float) h) + f2);
                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(ColorCompat.getColor(getContext(), R.color.loading_arc_fill));
                // The shader supplies the wedge colors, from arcStartColor at top center to
                // arcEndColor at middle right, and takes the place of the plain color set above.
                paint2.setShader(new LinearGradient(((float) getWidth()) / 2.0f, 0.0f, (float) getWidth(), ((float) getHeight()) / 2.0f, this.arcStartColor, this.arcEndColor, Shader.TileMode.CLAMP));
                Bitmap createBitmap3 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Preconditions.checkNotNull(createBitmap3, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
                this.arcBitmap = createBitmap3;
                Bitmap bitmap = this.arcBitmap;
                if (bitmap != null) {
                    Canvas canvas2 = new Canvas(bitmap);
                    float f3 = (float) (-90);
                    // useCenter true draws a pie wedge; starting at -90 puts its edge at twelve
                    // o'clock, and it sweeps 80 degrees clockwise.
                    canvas2.drawArc(rectF, f3, (float) 80, true, paint2);
                    canvas2.save();
                    // Rotating the canvas 180 degrees about the center puts the second wedge
                    // opposite the first and turns the gradient with it, so both wedges shade the
                    // same way.
                    canvas2.rotate(180.0f, ((float) w) / 2.0f, ((float) h) / 2.0f);
                    canvas2.drawArc(rectF, f3, (float) 80, true, paint2);
                    canvas2.restore();
                    return;
                }
                Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        throw null;
    }
}
