/*
 * Fills the view's background with a two-colour diagonal gradient and moves it between three
 * colour pairs read from resources: has-garbage, middle and no-garbage. The constructor starts on
 * the has-garbage pair. Both static methods are animator callbacks. updateGradientColorsReverse
 * blends from has-garbage toward middle, and updateGradientColors blends from middle toward
 * no-garbage. Each writes into a two-element array owned by the caller, hands the dark colour to a
 * ValueTransform and reapplies the drawable. animatorSet is assigned elsewhere and is cancelled on
 * detach.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ValueTransform;

public final class JunkScanBackgroundView extends View {
    /**
     * Null until assigned; cancelled when the view detaches.
     */
    public AnimatorSet animatorSet;
    /**
     * A single evaluator is reused for every blend; with Integer colour inputs it returns a packed
     * ARGB Integer.
     */
    public final ArgbEvaluator argbEvaluator;
    public final int hasGarbageColorDark;
    public final int hasGarbageColorLight;
    public final GradientDrawable gradientDrawable;
    public final int midGarbageColorDark;
    public final int midGarbageColorLight;
    public final int noGarbageColorDark;
    public final int noGarbageColorLight;

    public JunkScanBackgroundView(Context context, AttributeSet attrs)

    {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // TR_BL runs the gradient from top-right to bottom-left, so element 0 of the colours array
        // sits at the top-right.
        gradientDrawable2.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradientDrawable = gradientDrawable2;
        this.noGarbageColorLight = ArrayUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageColorDark = ArrayUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageColorLight = ArrayUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageColorDark = ArrayUtils.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageColorLight = ArrayUtils.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageColorDark = ArrayUtils.getColor(R.color.junk_mid_garbage_color_dark);
        this.argbEvaluator = new ArgbEvaluator();

        // The starting gradient has the dark has-garbage colour at the top-right and the light one
        // at the bottom-left.
        gradientDrawable2.setColors(new int[]{this.hasGarbageColorDark, this.hasGarbageColorLight});
        setBackground(gradientDrawable2);
    }

    /**
     * $colors must have at least two elements: element 0 gets the dark blend and element 1 the
     * light blend. At fraction 0 the result is exactly the middle pair, and at fraction 1 it is
     * the no-garbage pair.
     */
    public static final void updateGradientColors(int[] $colors, JunkScanBackgroundView view, ValueTransform transform, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter($colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(transform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.midGarbageColorDark, view.noGarbageColorDark);
        if (evaluate != null) {
            $colors[0] = ((Integer) evaluate).intValue();
            Object evaluate2 = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.midGarbageColorLight, view.noGarbageColorLight);
            if (evaluate2 != null) {
                $colors[1] = ((Integer) evaluate2).intValue();
                // Only the dark colour is passed on, so whatever transform does, it sees one
                // colour per frame and cannot change the array.
                transform.apply($colors[0]);
                view.gradientDrawable.setColors($colors);
                view.setBackground(view.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same contract as updateGradientColors, but the blend runs from the has-garbage pair at
     * fraction 0 to the middle pair at fraction 1. Running this callback's animator before
     * updateGradientColors' animator carries the background through all three pairs in order.
     */
    public static final void updateGradientColorsReverse(int[] $colors, JunkScanBackgroundView view, ValueTransform transform, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter($colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(transform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.hasGarbageColorDark, view.midGarbageColorDark);
        if (evaluate != null) {
            $colors[0] = ((Integer) evaluate).intValue();
            Object evaluate2 = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.hasGarbageColorLight, view.midGarbageColorLight);
            if (evaluate2 != null) {
                $colors[1] = ((Integer) evaluate2).intValue();
                transform.apply($colors[0]);
                view.gradientDrawable.setColors($colors);
                view.setBackground(view.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public void onDetachedFromWindow()

    {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            // Cancelling stops the callbacks from changing the background once the view is gone.
            animatorSet2.cancel();
        }
    }



}
