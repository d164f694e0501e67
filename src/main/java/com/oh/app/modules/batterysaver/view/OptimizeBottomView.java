/*
 * Plays a per-item animation in which each bitmap in turn slides and fades in, loses its color,
 * then fades and slides out, while a bubble recolors and a label shows progress.
 * startOptimizeAnimation builds two animator sets that hand off to each other: the end of the
 * enter set starts the loop set, and the end of the loop set (LoopAnimatorListener) advances a
 * shared counter and restarts the enter set until the list runs out. The listener field is read at
 * each callback, so it gets onCycleComplete after every entrance and onSequenceComplete once the
 * last bitmap finishes.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.app.util.IntWrapper;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {
    private static final int ANIMATION_FADE_IN_DURATION = 160;
    /**
     * Switches the label mode: at or below this count the label shows the current image index, and
     * above it a separate timed animator counts from zero to the total.
     */
    private static final int OPTIMIZE_NUM_LABEL_SHOW_LIMIT = 10;
    /**
     * Null until setAnimatorListener is called; every callback checks it, so the animations also
     * run without one.
     */
    public OptimizeBottomView.OptimizeListener listener;
    public ImageView iconImageView;
    public BubbleView bubbleView;
    public TextView numLabel;

    public OptimizeBottomView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflates with this view as the parent and attaches the result, so the three child
        // lookups below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);
        View foundView = this.findViewById(R.id.optimize_icon_image_view);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconImageView = (ImageView)foundView;
        foundView = this.findViewById(R.id.optimize_bubble_view);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleView = (BubbleView)foundView;
        foundView = this.findViewById(R.id.optimize_num_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.numLabel = (TextView)foundView;
    }

    public final void setAnimatorListener(OptimizeBottomView.OptimizeListener listener) {
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
    }

    @SuppressLint("")
    public final void startOptimizeAnimation(final List<Bitmap> bitmaps, final AtomicReferenceArray<int[]> colorSets, final int optimizeCount) {
        Preconditions.checkNotNullParameter(bitmaps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(colorSets, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.iconImageView, View.ALPHA, new float[]{0.0F, 1.0F});
        fadeIn.setDuration((long)ANIMATION_FADE_IN_DURATION);
        final ObjectAnimator slideIn = ObjectAnimator.ofFloat(this.iconImageView, View.TRANSLATION_X, new float[]{-(float)this.iconImageView.getWidth(), 0.0F});
        slideIn.setDuration((long)ANIMATION_FADE_IN_DURATION);
        slideIn.setInterpolator(new DecelerateInterpolator());
        final AnimatorSet enterSet = new AnimatorSet();
        enterSet.playTogether(new Animator[]{fadeIn, slideIn});
        // In the loop, the saturation fade runs from 0 to 1140 ms, the fade-out starts when it
        // ends and runs to 1920 ms, and the slide-out covers only the last 160 ms (1760 to 1920).
        // One image therefore takes 160 ms entering plus 1920 ms looping, 2080 ms in all.
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.iconImageView, View.ALPHA, new float[]{1.0F, 0.0F});
        fadeOut.setStartDelay(1140L);
        fadeOut.setDuration(780L);
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.iconImageView, View.TRANSLATION_X, new float[]{0.0F, (float)this.iconImageView.getWidth()});
        slideOut.setStartDelay(1760L);
        slideOut.setDuration((long)ANIMATION_FADE_IN_DURATION);
        slideOut.setInterpolator(new AccelerateInterpolator());
        final ValueAnimator saturationAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        saturationAnimator.setDuration(1140L);
        saturationAnimator.addUpdateListener(animation -> updateSaturation(this, animation));
        final AnimatorSet loopSet = new AnimatorSet();
        loopSet.playTogether(new Animator[]{saturationAnimator, fadeOut, slideOut});
        // Index of the current image, read by the enter listener and advanced by
        // LoopAnimatorListener.
        final IntWrapper counter = new IntWrapper();
        enterSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iconImageView.setImageBitmap(bitmaps.get(counter.value));
                BubbleView targetBubbleView = bubbleView;
                Object colorSet = colorSets.get(counter.value);
                Preconditions.checkNotNullExpressionValue(colorSet, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int[] colors = (int[])colorSet;
                targetBubbleView.changeColor(colors);
                if (optimizeCount <= OPTIMIZE_NUM_LABEL_SHOW_LIMIT) {
                    // Shows a one-based position, e.g. index 0 of 4 bitmaps reads 1/4.
                    numLabel.setText((counter.value + 1) + "/" + bitmaps.size());
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onCycleComplete();
                }

                // The next loop is started only from this callback, so removing this line stops
                // the sequence after the first entrance.
                loopSet.start();
            }
        });
        // Passes enterSet rather than loopSet, so the end of each loop re-enters with the next
        // image.
        loopSet.addListener(new LoopAnimatorListener(counter, bitmaps, enterSet, this));
        enterSet.start();
        // With many items the label counts up over the whole run instead of per image
        if (optimizeCount > OPTIMIZE_NUM_LABEL_SHOW_LIMIT) {
            final ValueAnimator countAnimator = ValueAnimator.ofInt(new int[]{0, optimizeCount});
            // This fixed 19.2 s run does not follow the image loop; with optimizeCount 25 the
            // linear int animator shows 12/25 at 9.6 s.
            countAnimator.setDuration(19200L);
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.addUpdateListener(animation -> updateNumLabel(this, optimizeCount, animation));
            countAnimator.start();
        }

    }

    /**
     * Maps the animated value, which runs from 1 to 0, onto the ColorMatrix saturation, turning
     * the icon from full color to grayscale; a new filter is set on every frame.
     */
    public static final void updateSaturation(OptimizeBottomView view, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ColorMatrix cm = new ColorMatrix();
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            cm.setSaturation(((Float)animatedValue).floatValue());
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            view.iconImageView.setColorFilter(filter);
        }
    }

    /**
     * Writes the text as current/total, e.g. 7/25, where current comes from the int animator
     * running from zero to optimizeCount.
     */
    public static final void updateNumLabel(OptimizeBottomView view, int optimizeCount, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView label = view.numLabel;
        StringBuilder builder = new StringBuilder();
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            int current = ((Integer)animatedValue).intValue();
            builder = builder.append(current).append('/');
            builder = builder.append(optimizeCount);
            label.setText(builder.toString());
        }
    }

    /**
     * onCycleComplete fires at the end of every entrance, just before the loop starts;
     * onSequenceComplete fires once per run, when a loop ends with no bitmaps left.
     */
    public interface OptimizeListener {
        void onCycleComplete();

        void onSequenceComplete();
    }
}
