/*
 * Paints a two-stop gradient background running from top right to bottom left, and lets animation
 * code blend it from the has-garbage colour pair to the mid-garbage pair and then to the
 * no-garbage pair. The two static update methods are meant to be driven by a ValueAnimator's
 * update callback. Each one interpolates both stops by the animator's fraction into a caller-owned
 * array, reports the dark stop to a listener and puts the gradient back as the background. When
 * the view is detached, it cancels whatever AnimatorSet is held in animatorSet.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.ColorChangeListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BoostEmitBackgroundView extends View {

    /**
     * Not assigned inside this class; onDetachedFromWindow cancels it only when it is non-null.
     */
    public AnimatorSet animatorSet;
    public final GradientDrawable gradient;
    public final int noGarbageColorLight;
    public final int noGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int hasGarbageColorDark;
    public final int midGarbageColorLight;
    public final int midGarbageColorDark;
    public final ArgbEvaluator argbEvaluator;

    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        gradient = gradientDrawable;
        // All six colours are resolved once per instance, at construction, through
        // ArrayUtils.getColor.
        noGarbageColorLight = ArrayUtils.getColor(R.color.main_no_garbage_color_light);
        noGarbageColorDark = ArrayUtils.getColor(R.color.main_no_garbage_color_dark);
        hasGarbageColorLight = ArrayUtils.getColor(R.color.main_has_garbage_color_light);
        hasGarbageColorDark = ArrayUtils.getColor(R.color.main_has_garbage_color_dark);
        midGarbageColorLight = ArrayUtils.getColor(R.color.junk_mid_garbage_color_light);
        midGarbageColorDark = ArrayUtils.getColor(R.color.junk_mid_garbage_color_dark);
        // A single evaluator is shared by both update methods; ArgbEvaluator interpolates the
        // alpha, red, green and blue channels separately.
        argbEvaluator = new ArgbEvaluator();

        // The view starts in the has-garbage state with the dark stop first, so
        // updateHasToMidGarbage at fraction 0 reproduces exactly these colours.
        gradient.setColors(new int[]{hasGarbageColorDark, hasGarbageColorLight});
        setBackground(gradient);
    }

    public BoostEmitBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Blends the gradient from the mid-garbage colors towards the no-garbage colors.
    public static final void updateMidToNoGarbage(int[] colors, BoostEmitBackgroundView view, ColorChangeListener listener, ValueAnimator animator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The colors array is written in place and needs at least two slots: index 0 holds the
        // dark stop and index 1 the light stop. At fraction 0.5, each channel lands halfway
        // between the mid and no-garbage values.
        colors[0] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.midGarbageColorDark, view.noGarbageColorDark);
        colors[1] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.midGarbageColorLight, view.noGarbageColorLight);
        // The listener receives only the dark stop, not the light one.
        listener.onColorChanged(colors[0]);
        // The same gradient instance is reused, so its new colours are set and then it is passed
        // to setBackground again.
        view.gradient.setColors(colors);
        view.setBackground(view.gradient);
    }

    // Blends the gradient from the has-garbage colors towards the mid-garbage colors.
    public static final void updateHasToMidGarbage(int[] colors, BoostEmitBackgroundView view, ColorChangeListener listener, ValueAnimator animator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At fraction 1 this produces the mid-garbage pair, which is the pair updateMidToNoGarbage
        // starts from at fraction 0.
        colors[0] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorDark, view.midGarbageColorDark);
        colors[1] = (Integer) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorLight, view.midGarbageColorLight);
        listener.onColorChanged(colors[0]);
        view.gradient.setColors(colors);
        view.setBackground(view.gradient);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is read into a local once, so the null check and the cancel act on the same
        // reference.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
