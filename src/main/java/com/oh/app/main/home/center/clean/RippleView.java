/*
 * Draws up to three translucent white rings shaped like a rounded hexagon, which grow out from the
 * view's center while fading in and then out. The outline is built into basePath on each size
 * change, centered and scaled from the width. Each ring has its own animator that runs an int from
 * 0 to 5900 over 1200 ms, with start delays of 0, 460 and 920 ms. On each frame the int becomes
 * that ring's alpha and the animated fraction becomes its size, and the ring path is rebuilt from
 * basePath. onDraw fills every ring whose alpha is above zero, using one shared paint.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.RippleAnimationListener;
import nc.renaelcrepus.app.util.RippleAnimationEndListener;
import nc.renaelcrepus.app.util.ThirdRippleAnimationListener;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Checks;

public final class RippleView extends View {


    public static final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is the value ScreenMetricsUtils.dpToPx returns for 1.7. It sets the ring thickness
     * through baseScale.
     */
    public static final float maxScale = ScreenMetricsUtils.dpToPx(1.7F);
    public final Path basePath = new Path();
    public final Paint ringPaint = new Paint();
    /**
     * Scratch path holding a ring's inner copy. All three ring updates reuse it and overwrite it.
     */
    public final Path scaledPathTemp = new Path();
    public final Matrix scaleMatrix = new Matrix();
    /**
     * The scale gap between a ring's outer and inner outlines. It stays 0.01 until the first size
     * change and then becomes maxScale divided by half the width. For example, maxScale 3.4 and
     * width 400 give 3.4 / 200 = 0.017.
     */
    public float baseScale = 0.01F;
    public final Path firstRingPath = new Path();
    public final Path secondRingPath = new Path();
    public final Path thirdRingPath = new Path();


    /**
     * The three ring alphas range from 0 to 89 as set by progressToAlpha, and onDraw skips any
     * ring whose alpha is 0 or less.
     */
    public int firstRingAlpha , secondRingAlpha, thirdRingAlpha, rippleState ;
    public ValueAnimator firstRingAnimator , secondRingAnimator , thirdRingAnimator;

    public RippleView(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Checks.checkNotNull(paramContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ringPaint.setAntiAlias(true);
        // -1 is 0xFFFFFFFF, opaque white. The alpha starts at 0, and onDraw replaces it with each
        // ring's own alpha before drawing that ring.
        ringPaint.setColor(-1);
        ringPaint.setAlpha(0);
        ringPaint.setStyle(Paint.Style.FILL);
        // The range 0 to 5900 matches progressToAlpha, which splits it into 2400 fade-in steps and
        // 3500 fade-out steps.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
        Checks.checkNotNullValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.firstRingAnimator = valueAnimator;
        valueAnimator.setDuration(1200L);
        valueAnimator = this.firstRingAnimator;
        if (valueAnimator != null) {
            valueAnimator.setStartDelay(0L);
            valueAnimator = this.firstRingAnimator;
            if (valueAnimator != null) {
                Strings.applyDefaults(valueAnimator);
                valueAnimator = this.firstRingAnimator;
                if (valueAnimator != null) {
                    valueAnimator.addUpdateListener(o -> updateFirstRing(RippleView.this, (ValueAnimator) o));
                    valueAnimator = this.firstRingAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.addListener(new RippleAnimationListener(this));
                        valueAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
                        Checks.checkNotNullValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.secondRingAnimator = valueAnimator;
                        valueAnimator.setDuration(1200L);
                        valueAnimator = this.secondRingAnimator;
                        if (valueAnimator != null) {
                            // If all three animators are started together, the rings begin at 0,
                            // 460 and 920 ms, and the last one ends 920 + 1200 = 2120 ms after the
                            // start.
                            valueAnimator.setStartDelay(460L);
                            valueAnimator = this.secondRingAnimator;
                            if (valueAnimator != null) {
                                Strings.applyDefaults(valueAnimator);
                                valueAnimator = this.secondRingAnimator;
                                if (valueAnimator != null) {
                                    valueAnimator.addUpdateListener(o -> updateSecondRing(RippleView.this, (ValueAnimator) o));
                                    valueAnimator = this.secondRingAnimator;
                                    if (valueAnimator != null) {
                                        valueAnimator.addListener(new RippleAnimationEndListener(this));
                                        valueAnimator = ValueAnimator.ofInt(new int[]{0, 5900});
                                        Checks.checkNotNullValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        this.thirdRingAnimator = valueAnimator;
                                        valueAnimator.setDuration(1200L);
                                        valueAnimator = this.thirdRingAnimator;
                                        if (valueAnimator != null) {
                                            valueAnimator.setStartDelay(920L);
                                            valueAnimator = this.thirdRingAnimator;
                                            if (valueAnimator != null) {
                                                Strings.applyDefaults(valueAnimator);
                                                valueAnimator = this.thirdRingAnimator;
                                                if (valueAnimator != null) {
                                                    valueAnimator.addUpdateListener(o -> updateThirdRing(RippleView.this, (ValueAnimator) o));
                                                    valueAnimator = this.thirdRingAnimator;
                                                    if (valueAnimator != null) {
                                                        valueAnimator.addListener(new ThirdRippleAnimationListener(this));
                                                        return;
                                                    }
                                                    Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                }
                                                Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                            Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Checks.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onSizeChanged(final int paramInt1, final int paramInt2, final int paramInt3, final int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        Path localPath = this.basePath;
        Checks.checkNotNull(localPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float f4 = paramInt1;
        // Hexagon outline in a 609x691 box, scaled to the view below
        localPath.reset();
        localPath.moveTo(324.8F, 7.7F);
        localPath.lineTo(586.7F, 158.9F);
        localPath.cubicTo(599.4F, 166.2F, 607.2F, 179.8F, 607.2F, 194.4F);
        localPath.lineTo(607.2F, 496.5F);
        localPath.cubicTo(607.2F, 511.2F, 599.4F, 524.7F, 586.7F, 532.0F);
        localPath.lineTo(324.8F, 683.3F);
        localPath.cubicTo(312.3F, 690.5F, 296.8F, 690.5F, 284.3F, 683.3F);
        localPath.lineTo(22.3F, 532.1F);
        localPath.cubicTo(9.6F, 524.8F, 1.8F, 511.2F, 1.8F, 496.6F);
        localPath.lineTo(1.8F, 194.4F);
        localPath.cubicTo(1.8F, 179.7F, 9.6F, 166.2F, 22.3F, 158.9F);
        localPath.lineTo(284.2F, 7.7F);
        localPath.cubicTo(296.8F, 0.5F, 312.2F, 0.5F, 324.8F, 7.7F);
        localPath.close();
        Matrix localMatrix = new Matrix();
        // The scale comes from the width only: width / 609 × 0.8436 × 0.7, which is about 0.5905 ×
        // width / 609. The outline therefore spans about 59% of the view width. A view 600 pixels
        // wide gives about 0.5818, which is an outline of about 354 by 402 pixels.
        float scale = f4 / 609.0F * 0.84360003F * 0.7f;

        localMatrix.setScale(scale, scale);
        // Centers the 609 by 691 box. For a 600 by 600 view the offsets are about 300 - 177 = 123
        // and 300 - 201 = 99.
        localMatrix.postTranslate((float)paramInt1 / 2.0F - 609.0F * scale / 2.0F, (float)paramInt2 / 2.0F - 691.0F * scale / 2.0F);
        localPath.transform(localMatrix);
        // Scaling the pixel thickness by half the width keeps the band at about 0.59 × maxScale
        // pixels at the hexagon's left and right sides, whatever the width. The outline's half
        // width is about 0.295W, and 0.295W × 2 × maxScale / W ≈ 0.59 × maxScale.
        this.baseScale = maxScale / ((float)paramInt1 / 2.0F);
    }

    /**
     * Frame callback for the second ring. The Integer cast needs an int animator, and a null value
     * throws NullPointerException. The callback uses invalidate rather than postInvalidate, so it
     * expects to run on the UI thread.
     */
    public static final void updateSecondRing(final RippleView paramRippleView, final ValueAnimator paramValueAnimator) {
        Checks.checkNotNull(paramRippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object localObject = paramValueAnimator.getAnimatedValue();
        if (localObject != null) {
            paramRippleView.secondRingAlpha = paramRippleView.progressToAlpha(((Integer) localObject));
            paramRippleView.buildRingPath(paramValueAnimator.getAnimatedFraction() , paramRippleView.secondRingPath);
            paramRippleView.invalidate();
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same steps as for the second ring, writing into the third ring's alpha and path.
     */
    public static final void updateThirdRing(RippleView paramRippleView, final ValueAnimator paramValueAnimator) {
        Checks.checkNotNull(paramRippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object localObject = paramValueAnimator.getAnimatedValue();
        if (localObject != null) {
            paramRippleView.thirdRingAlpha = paramRippleView.progressToAlpha(((Integer) localObject));
            paramRippleView.buildRingPath(paramValueAnimator.getAnimatedFraction() , paramRippleView.thirdRingPath);
            paramRippleView.invalidate();
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same steps for the first ring. Alpha follows the animated int while size follows the
     * animated fraction, so both keep one timing through different mappings.
     */
    public static final void updateFirstRing(final RippleView paramRippleView, final ValueAnimator paramValueAnimator) {
        Checks.checkNotNull(paramRippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object localObject = paramValueAnimator.getAnimatedValue();
        if (localObject != null) {
            paramRippleView.firstRingAlpha = paramRippleView.progressToAlpha(((Integer) localObject));
            paramRippleView.buildRingPath(paramValueAnimator.getAnimatedFraction() , paramRippleView.firstRingPath);
            paramRippleView.invalidate();
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void onDraw(final Canvas paramCanvas) {
        if (paramCanvas == null) {
            return;
        }
        // All three rings share one paint, so each setAlpha has to come directly before its own
        // draw. Rings drawn later paint over earlier ones where they overlap.
        if (this.firstRingAlpha > 0) {
            ringPaint.setAlpha(this.firstRingAlpha);
            paramCanvas.drawPath(firstRingPath, this.ringPaint);
        }
        if (this.secondRingAlpha > 0) {
            this.ringPaint.setAlpha(secondRingAlpha);
            paramCanvas.drawPath(this.secondRingPath, this.ringPaint);
        }
        if (this.thirdRingAlpha > 0) {
            this.ringPaint.setAlpha(this.thirdRingAlpha);
            paramCanvas.drawPath(this.thirdRingPath, this.ringPaint);
        }
    }

    // Fades in up to alpha 89 over the first 2400 steps, then fades out over the remaining 3500
    public final int progressToAlpha(int progress) {
        // For example, 1200 gives 1200 / 2400 × 89 = 44, 2400 gives the peak of 89, 4150 gives (1
        // - 0.5) × 89 = 44, and 5900 gives 0. The int cast truncates, and values past 5900 turn
        // negative, which onDraw treats as hidden.
        if (progress <= 2400) {
            return (int) (progress / 2400.0F * 89);
        }
        return (int) ((1.0F - (progress - 2400.0F) / 3500.0F) * 89);
    }

    // Builds a ring as the scaled outline minus a slightly smaller copy of it
    public final void buildRingPath(final float scaleRazdvig, final Path endPath) {
        float f2 = 0.9342859F;
        // The scale is 0.9343 × (1 + fraction). That gives 0.934 at the start, 1.401 at fraction
        // 0.5 and 1.869 at the end, so each ring ends at twice its starting size.
        float scale = f2 + scaleRazdvig * f2;
        // Scaling around the view center keeps the ring centered, because basePath was already
        // centered for the size given in onSizeChanged.
        this.scaleMatrix.setScale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
        // The two-argument transform writes its result into endPath, replacing whatever the
        // previous frame left there.
        this.basePath.transform(this.scaleMatrix, endPath);
        // The inner copy is smaller by baseScale. Before the first size change basePath is empty,
        // so the ring built here is empty too.
        this.scaleMatrix.setScale(scale - this.baseScale, scale - this.baseScale, getWidth() / 2.0F, getHeight() / 2.0F);
        this.basePath.transform(this.scaleMatrix, this.scaledPathTemp);
        // Under even-odd filling, the area inside both outlines counts twice and stays unfilled.
        // Only the band between the outer and inner outlines is painted.
        endPath.setFillType(Path.FillType.EVEN_ODD);
        endPath.addPath(this.scaledPathTemp);
    }
}
