/*
 * Draws a hexagon badge with a check mark. The constructor loads a hexagon outline into
 * hexagonPath and a mask bitmap. onSizeChanged fits that outline into the view inset by 10.43dp on
 * each side and rebuilds the check polyline from fractions of the view size. onDraw fills the
 * fitted hexagon, strokes it through the mask in an offscreen layer, then draws the check scaled
 * by scale about the centre. Until onSizeChanged has run, both drawn paths are empty.
 */
package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class DoneHexagonSmallView extends View {
    public final Paint strokePaint;
    public final Paint innerStrokePaint;
    public final Paint fillPaint;
    public final Paint maskPaint;
    public final Path hexagonPath;
    public final Path scaledHexagonPath;
    public final Path checkPath;
    public float scale;
    public Bitmap maskBitmap;

    public DoneHexagonSmallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; a colour of -1 is opaque white.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setStrokeWidth(ArrayUtils.dpToPx(3.5f));
        this.strokePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-1);
        paint2.setStrokeWidth((float) ArrayUtils.dpToPxInt(5));
        this.innerStrokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(ArrayUtils.getColor(R.color.white_20_transparent));
        paint3.setStrokeWidth(ArrayUtils.dpToPx(3.5f));
        this.fillPaint = paint3;
        Paint paint4 = new Paint(1);
        // DST_IN keeps existing layer pixels only where the mask is opaque, cutting the white
        // stroke to the mask's shape.
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint4;
        this.hexagonPath = new Path();
        this.scaledHexagonPath = new Path();
        this.checkPath = new Path();
        // At 1 the check is drawn at its laid-out size; onDraw scales it about the view centre.
        this.scale = 1.0f;
        ArrayUtils.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
        // May be null, in which case onDraw draws no outline stroke and only the fill and check.
        this.maskBitmap = BitmapUtils.loadBitmapResource(context, R.drawable.png_main_circle_mask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fill is drawn outside the layer so the DST_IN mask cannot erase it.
        canvas.drawPath(this.scaledHexagonPath, this.fillPaint);
        if (this.maskBitmap != null) {
            // Flag 31 is Canvas.ALL_SAVE_FLAG; the separate layer confines the mask to the stroke
            // drawn inside it.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.strokePaint, 31);
            canvas.drawPath(this.scaledHexagonPath, this.strokePaint);
            Bitmap bitmap = this.maskBitmap;
            Preconditions.checkNotNull(bitmap);
            int width = getWidth();
            Bitmap bitmap2 = this.maskBitmap;
            Preconditions.checkNotNull(bitmap2);
            // Centres the mask, e.g. a 200px-wide view with a 160px-wide mask gives a left edge of
            // 20px.
            float width2 = (((float) (width - bitmap2.getWidth())) / 2.0f) + 0.0f;
            int height = getHeight();
            Bitmap bitmap3 = this.maskBitmap;
            Preconditions.checkNotNull(bitmap3);
            canvas.drawBitmap(bitmap, width2, (((float) (height - bitmap3.getHeight())) / 2.0f) + 0.0f, this.maskPaint);
            canvas.restoreToCount(saveLayer);
        }
        canvas.save();
        // Scaling about the centre, e.g. 0.5, shrinks the check toward the middle without moving
        // it.
        canvas.scale(this.scale, this.scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawPath(this.checkPath, this.innerStrokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        RectF rectF = new RectF();
        this.hexagonPath.computeBounds(rectF, true);
        RectF rectF2 = new RectF();
        float dpToPx = ArrayUtils.dpToPx(10.43f);
        float f = 0.0f + dpToPx;
        rectF2.left = f;
        rectF2.top = f;
        rectF2.right = ((float) width) - ArrayUtils.dpToPx(10.43f);
        rectF2.bottom = ((float) height) - ArrayUtils.dpToPx(10.43f);
        Matrix matrix = new Matrix();
        // CENTER scales the raw outline uniformly to fit the inset rectangle and centres it, so
        // the hexagon keeps its proportions in non-square views.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.scaledHexagonPath);
        this.checkPath.reset();
        // The check runs through three fixed fractions of the view; for a 100x100 view the points
        // are (32.5, 51), (45, 60) and (64.5, 38).
        this.checkPath.moveTo(((float) getWidth()) * 0.325f, ((float) getHeight()) * 0.51f);
        this.checkPath.lineTo(((float) getWidth()) * 0.45f, ((float) getHeight()) * 0.6f);
        this.checkPath.lineTo(((float) getWidth()) * 0.645f, ((float) getHeight()) * 0.38f);
    }
}
