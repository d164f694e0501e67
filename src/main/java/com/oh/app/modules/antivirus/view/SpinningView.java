/*
 * Draws a circular indicator that first shows a bitmap inside a white ring and, once started,
 * crossfades that bitmap into a numeric counter while two opposite arcs turn over a faint track
 * circle. The constructor sets up the paints and five value animators. Each animator's update
 * callback writes one drawing field (arc angle, text scale, bitmap alpha, content alpha or stroke
 * alpha) and invalidates the view, and onDraw reads those fields to paint the frame. Callers start
 * with startSpinning, then call advanceProgress for each count and fadeOutStroke to fade the arcs.
 * All three need the animators, which the constructor creates only when attributes are given
 * outside edit mode.
 */
package com.oh.app.modules.antivirus.view;

import nc.renaelcrepus.app.util.ColorCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.SpinningAnimatorListener;
import nc.renaelcrepus.app.util.TypefaceCache;

public final class SpinningView extends View {
    /**
     * The flag value 1 is Paint.ANTI_ALIAS_FLAG, so the bitmap, arcs, track and text are all drawn
     * with anti-aliasing.
     */
    public final Paint bitmapPaint = new Paint(1);
    public final Paint arcPaint = new Paint(1);
    public final Paint trackPaint = new Paint(1);
    public final TextPaint textPaint = new TextPaint(1);
    public AnimatorSet animatorSet;
    /**
     * Set only by the constructor from the styleable's first resource attribute; onDraw centers it
     * in the view while bitmapAlpha is above zero.
     */
    public Bitmap bitmap;
    public float baseTextSize;
    /**
     * Built lazily on the first onDraw from the size at that moment and never rebuilt, so both
     * arcs keep the first-drawn bounds even if the view is later resized.
     */
    public RectF arcBounds;
    /**
     * Offset in degrees added to both arcs, driven from 0 to 180 by rotateAnimator; because the
     * two arcs sit 180 degrees apart, the pose at 180 looks the same as the pose at 0.
     */
    public int startAngle;
    /**
     * True until startSpinning; while true onDraw paints one full ring instead of the track and
     * the two arcs.
     */
    public boolean idle = true;
    /**
     * Number drawn at the center; startSpinning resets it to 0 and advanceProgress adds one per
     * call.
     */
    public int progress;
    /**
     * Multiplier on baseTextSize set by scaleAnimator; at 1.0 the text is drawn at its base size.
     */
    public float scale = 1.0f;
    /**
     * Alpha for both the counter text and the track; it starts at 0, so neither is visible until
     * fadeInAnimator raises it.
     */
    public int contentAlpha;
    /**
     * Bitmap alpha; it starts fully opaque and fadeOutAnimator lowers it, and at 0 onDraw skips
     * the bitmap entirely.
     */
    public int bitmapAlpha = 255;
    /**
     * Alpha of arcPaint, which paints both the idle ring and the spinning arcs, so fadeOutStroke
     * fades whichever of them is showing.
     */
    public int strokeAlpha = 255;
    public ValueAnimator rotateAnimator;
    public ValueAnimator scaleAnimator;
    public ValueAnimator fadeOutAnimator;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator strokeFadeAnimator;

    public SpinningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // In the layout editor, or with no XML attributes, the view returns before any bitmap,
        // paint setup or animator exists, so the start and progress methods cannot run on such an
        // instance.
        if (isInEditMode() || attributeSet == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SpinningView);
        // Reads the styleable's first attribute as a drawable resource id, defaulting to -1 when
        // it is absent; the array is recycled at once because only this id is needed.
        int resourceId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(getResources(), resourceId);
        Preconditions.checkNotNullExpressionValue(bitmapDecodeResource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bitmap = bitmapDecodeResource;
        // -1 is 0xFFFFFFFF, opaque white; the 4-pixel stroke width matches the 4-pixel inset that
        // onDraw uses for the arc bounds and the ring radius.
        arcPaint.setColor(-1);
        arcPaint.setStrokeWidth(4.0f);
        arcPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ColorCompat.getColor(getContext(), R.color.spinning_track));
        // Converts 24 density-independent units to pixels; with a density of 2.0 the base size is
        // 48 px, and onDraw rescales it on every frame.
        baseTextSize = 24 * getResources().getDisplayMetrics().density;
        textPaint.setColor(-1);
        textPaint.setTextSize(baseTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Context appContext = BaseApplication.getAppContext();
        Preconditions.checkNotNull(appContext);
        textPaint.setTypeface(TypefaceCache.loadTypeface(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Turns the arcs by 180 degrees over 700 ms after an 800 ms delay, speeding up as it goes;
        // each update is copied into startAngle.
        ValueAnimator animatorOfInt = ValueAnimator.ofInt(0, 180);
        Preconditions.checkNotNullExpressionValue(animatorOfInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rotateAnimator = animatorOfInt;
        animatorOfInt.setInterpolator(new AccelerateInterpolator());
        ValueAnimator valueAnimator = rotateAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(700);
            ValueAnimator valueAnimator2 = rotateAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.setStartDelay(800);
                ValueAnimator valueAnimator3 = rotateAnimator;
                if (valueAnimator3 != null) {
                    // Each update goes through the static helper, which stores the value and calls
                    // invalidate so the next onDraw uses it.
                    valueAnimator3.addUpdateListener(animation -> updateStartAngle(this, animation));
                    ValueAnimator valueAnimator4 = rotateAnimator;
                    if (valueAnimator4 != null) {
                        valueAnimator4.addListener(new SpinningAnimatorListener(this));
                        // Pulses the counter's text size out and back over 200 ms; with a 48 px
                        // base the text grows to 57.6 px at the peak and returns to 48 px.
                        ValueAnimator animatorOfFloat = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
                        Preconditions.checkNotNullExpressionValue(animatorOfFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        scaleAnimator = animatorOfFloat;
                        animatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                        ValueAnimator valueAnimator5 = scaleAnimator;
                        if (valueAnimator5 != null) {
                            valueAnimator5.setDuration(200);
                            ValueAnimator valueAnimator6 = scaleAnimator;
                            if (valueAnimator6 != null) {
                                valueAnimator6.addUpdateListener(animation -> updateScale(this, animation));
                                // Fades the bitmap from opaque to invisible in 80 ms by writing
                                // bitmapAlpha.
                                ValueAnimator animatorOfInt2 = ValueAnimator.ofInt(255, 0);
                                Preconditions.checkNotNullExpressionValue(animatorOfInt2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                fadeOutAnimator = animatorOfInt2;
                                Strings.repeatForever(animatorOfInt2);
                                ValueAnimator valueAnimator7 = fadeOutAnimator;
                                if (valueAnimator7 != null) {
                                    valueAnimator7.setDuration(80);
                                    ValueAnimator valueAnimator8 = fadeOutAnimator;
                                    if (valueAnimator8 != null) {
                                        valueAnimator8.addUpdateListener(animation -> updateBitmapAlpha(this, animation));
                                        // The counterpart of the bitmap fade: it raises
                                        // contentAlpha from 0 to 255 in 80 ms, bringing in the
                                        // counter text and the track.
                                        ValueAnimator animatorOfInt3 = ValueAnimator.ofInt(0, 255);
                                        Preconditions.checkNotNullExpressionValue(animatorOfInt3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        fadeInAnimator = animatorOfInt3;
                                        Strings.repeatForever(animatorOfInt3);
                                        ValueAnimator valueAnimator9 = fadeInAnimator;
                                        if (valueAnimator9 != null) {
                                            valueAnimator9.setDuration(80);
                                            ValueAnimator valueAnimator10 = fadeInAnimator;
                                            if (valueAnimator10 != null) {
                                                valueAnimator10.addUpdateListener(animation -> updateContentAlpha(this, animation));
                                                // Running the bitmap fade-out and the content
                                                // fade-in together crossfades the bitmap into the
                                                // number; startSpinning starts this set.
                                                animatorSet = new AnimatorSet();
                                                Animator[] valueAnimatorArr = new Animator[2];
                                                ValueAnimator valueAnimator11 = fadeOutAnimator;
                                                if (valueAnimator11 != null) {
                                                    valueAnimatorArr[0] = valueAnimator11;
                                                    ValueAnimator valueAnimator12 = fadeInAnimator;
                                                    if (valueAnimator12 != null) {
                                                        valueAnimatorArr[1] = valueAnimator12;
                                                        animatorSet.playTogether(valueAnimatorArr);
                                                        // Fades arcPaint from 255 to 0 over 140 ms; it is
                                                        // started only by fadeOutStroke.
                                                        ValueAnimator animatorOfInt4 = ValueAnimator.ofInt(255, 0);
                                                        Preconditions.checkNotNullExpressionValue(animatorOfInt4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        strokeFadeAnimator = animatorOfInt4;
                                                        Strings.repeatForever(animatorOfInt4);
                                                        ValueAnimator valueAnimator13 = strokeFadeAnimator;
                                                        if (valueAnimator13 != null) {
                                                            valueAnimator13.setDuration(140);
                                                            ValueAnimator valueAnimator14 = strokeFadeAnimator;
                                                            if (valueAnimator14 != null) {
                                                                valueAnimator14.addUpdateListener(animation -> updateStrokeAlpha(this, animation));
                                                                return;
                                                            } else {
                                                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                throw null;
                                                            }
                                                        } else {
                                                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                        }
                                                    } else {
                                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    }
                                                } else {
                                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                }
                                            } else {
                                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                        } else {
                                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                    } else {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Copies the fade-in animator's current Integer value into contentAlpha and invalidates the
     * view; a null animated value throws NullPointerException, and a non-Integer value would fail
     * the cast.
     */
    public static final void updateContentAlpha(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.contentAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads a Float, not an Integer, because scaleAnimator is the only float animator; the stored
     * scale is applied to the text size on the next onDraw.
     */
    public static final void updateScale(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.scale = ((Float) animatedValue).floatValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores the fade-out animator's Integer value as bitmapAlpha and asks for a redraw, so the
     * bitmap dims frame by frame.
     */
    public static final void updateBitmapAlpha(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.bitmapAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores the rotation animator's Integer value, 0 to 180, as startAngle, then invalidates so
     * both arcs are redrawn at the new offset.
     */
    public static final void updateStartAngle(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.startAngle = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores the stroke fade animator's value in strokeAlpha, which onDraw applies to arcPaint
     * before drawing the ring or the arcs.
     */
    public static final void updateStrokeAlpha(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.strokeAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Insetting each edge by 4 px keeps the 4 px stroke inside the view; a 200 by 200 view
        // gives bounds from 4 to 196 on each axis.
        if (arcBounds == null) {
            arcBounds = new RectF(4.0f, 4.0f, getWidth() - 4.0f, getHeight() - 4.0f);
        }
        // The track is drawn at 24 percent of the content alpha; at full content alpha 0.24 times
        // 255 is 61.2, which the cast truncates to 61.
        trackPaint.setAlpha((int) (0.24f * contentAlpha));
        bitmapPaint.setAlpha(bitmapAlpha);
        // Applied on every frame so the pulse from scaleAnimator takes effect, and reset to the
        // base size once scale returns to 1.0.
        textPaint.setTextSize(baseTextSize * scale);
        textPaint.setAlpha(contentAlpha);
        arcPaint.setAlpha(strokeAlpha);
        // A fully faded bitmap is not drawn at all, which skips the bitmap work once the crossfade
        // has finished.
        if (bitmapAlpha != 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Centers the bitmap horizontally: a 200 px wide view with a 120 px wide bitmap gives
            // a left edge of 40.
            float width = (getWidth() - bitmap.getWidth()) / 2.0f;
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap, width, (getHeight() - bitmap2.getHeight()) / 2.0f, bitmapPaint);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        if (contentAlpha != 0) {
            // The baseline is shifted by half of descent plus ascent so the text is centered
            // vertically: with an ascent of -40 and a descent of 10 the baseline sits 15 px below
            // the center.
            canvas.drawText(String.valueOf(progress), getWidth() / 2.0f, (getHeight() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f), textPaint);
        }
        // Both circle radii are taken from the width alone, so the height does not change them; a
        // 200 px wide view gives a ring radius of 98.
        if (idle) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() - 4.0f) / 2.0f, arcPaint);
        } else {
            // The track radius uses an 8 px inset, 96 for a 200 px wide view, so it sits just
            // inside the arcs drawn on the 4 px inset bounds.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() - 8.0f) / 2.0f, trackPaint);
            RectF rectF = arcBounds;
            Preconditions.checkNotNull(rectF);
            // Draws a quarter-circle arc starting at startAngle, with angles measured clockwise
            // from the positive x axis, without connecting it to the center.
            canvas.drawArc(rectF, 0.0f + startAngle, 90.0f, false, arcPaint);
            RectF rectF2 = arcBounds;
            Preconditions.checkNotNull(rectF2);
            // The second quarter arc sits exactly opposite the first, so the pair stays symmetric
            // at every startAngle.
            canvas.drawArc(rectF2, 180.0f + startAngle, 90.0f, false, arcPaint);
        }
    }

    /**
     * Resets the counter, switches onDraw from the idle ring to the track and arcs, and starts the
     * rotation (which waits its 800 ms delay) together with the bitmap-to-number crossfade.
     */
    public final void startSpinning() {
        progress = 0;
        idle = false;
        ValueAnimator valueAnimator = rotateAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
            AnimatorSet animatorSet = this.animatorSet;
            if (animatorSet != null) {
                animatorSet.start();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Starts the stroke fade, which dims arcPaint and so fades the ring or the arcs, whichever is
     * showing; the counter and the track are not affected.
     */
    public final void fadeOutStroke() {
        ValueAnimator valueAnimator = strokeFadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Increments the displayed number and starts the text-size pulse; the new value appears on the
     * next frame that the scale animator invalidates.
     */
    public final void advanceProgress() {
        progress += 1;
        ValueAnimator valueAnimator = scaleAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
