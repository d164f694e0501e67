/*
 * Paints a view's background with a two-color gradient running from top right to bottom left, and
 * recolors it in two stages: start colors to middle colors, then middle colors to end colors. Each
 * stage takes a ValueAnimator whose fraction feeds one of the two static update methods. Each
 * method blends the dark and light colors with one shared ArgbEvaluator, writes them into a
 * caller-owned array, passes the dark color to a ValueTransform and reapplies the gradient.
 * onDetachedFromWindow cancels any AnimatorSet held in animatorSet.
 */
package com.oh.app.modules.antivirus.view;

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

public final class BackgroundTransView extends View {
    /**
     * Canceled on detach when non-null; nothing in this class assigns it.
     */
    public AnimatorSet animatorSet;
    /**
     * Slot 0 of its colors sits at the top-right end and slot 1 at the bottom-left, so the dark
     * color always leads the diagonal.
     */
    public final GradientDrawable gradient;
    public final int startLightColor;
    public final int startDarkColor;
    public final int middleLightColor;
    public final int middleDarkColor;
    public final int endLightColor;
    public final int endDarkColor;
    public final ArgbEvaluator evaluator;

    public BackgroundTransView(Context context, AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        gradient = drawable;
        startLightColor = ArrayUtils.getColor(R.color.anti_virus_start_color_light);
        startDarkColor = ArrayUtils.getColor(R.color.anti_virus_start_color_dark);
        middleLightColor = ArrayUtils.getColor(R.color.anti_virus_middle_color_light);
        middleDarkColor = ArrayUtils.getColor(R.color.anti_virus_middle_color_dark);
        endLightColor = ArrayUtils.getColor(R.color.anti_virus_end_color_light);
        endDarkColor = ArrayUtils.getColor(R.color.anti_virus_end_color_dark);
        evaluator = new ArgbEvaluator();
        // Matches what updateStartToMiddle produces at fraction 0, so the first animation frame
        // causes no color jump.
        gradient.setColors(new int[]{startDarkColor, startLightColor});
        setBackground(gradient);
    }

    /**
     * Second stage: at fraction 0 it yields the middle colors that updateStartToMiddle reaches at
     * fraction 1, so chaining the stages is seamless, and at fraction 1 it yields the end colors.
     * colors must hold at least two entries and is overwritten in place.
     */
    public static final void updateMiddleToEnd(int[] colors, BackgroundTransView view, ValueTransform transform, ValueAnimator animator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(transform,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object darkColor = view.evaluator.evaluate(animator.getAnimatedFraction(), view.middleDarkColor, view.endDarkColor);
        if (darkColor == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[0] = (Integer) darkColor;
        Object lightColor = view.evaluator.evaluate(animator.getAnimatedFraction(), view.middleLightColor, view.endLightColor);
        if (lightColor == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        colors[1] = (Integer) lightColor;
        // The transform receives only the dark color, after both slots hold the new frame's
        // values.
        transform.apply(colors[0]);
        view.gradient.setColors(colors);
        view.setBackground(view.gradient);
    }

    /**
     * First stage, blending the start colors toward the middle colors by the animator's current
     * fraction, with the same slot layout and in-place overwrite of colors.
     */
    public static final void updateStartToMiddle(int[] colors, BackgroundTransView view, ValueTransform transform, ValueAnimator animator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(transform,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object darkColor = view.evaluator.evaluate(animator.getAnimatedFraction(), view.startDarkColor, view.middleDarkColor);
        if (darkColor == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[0] = (Integer) darkColor;
        Object lightColor = view.evaluator.evaluate(animator.getAnimatedFraction(), view.startLightColor, view.middleLightColor);
        if (lightColor == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[1] = (Integer) lightColor;
        transform.apply(colors[0]);
        view.gradient.setColors(colors);
        view.setBackground(view.gradient);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Copied to a local so the null check and the cancel act on the same reference.
        AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }
    }
}
