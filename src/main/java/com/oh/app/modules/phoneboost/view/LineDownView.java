/*
 * Animates 20 white vertical streaks falling down the view, each fading out while it grows longer.
 * animateLines must run after layout, because it reads width and getHeight. It first assigns each
 * line a random peak alpha, an x position, a start y and a grouped start delay. It then builds one
 * 800 ms ValueAnimator per line and plays them all together in an AnimatorSet. Each animator shows
 * its line on start, hides it on end and calls updateLine every frame, which moves, fades and
 * lengthens the line and requests a redraw. onDraw strokes the visible lines, and detaching
 * cancels the set.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class LineDownView extends View {

    public AnimatorSet animatorSet;
    public int height;
    public int width;
    /**
     * Carries the previous line's x from one loop iteration to the next, and also from one call of
     * animateLines to the next.
     */
    public float lastX;
    public final ArrayList<LineParticle> lines;
    public final Random random;
    public Paint paint;
    public final int lineCount;

    {
        lines = new ArrayList();
        random = new Random();
        Paint linePaint = new Paint(1);
        // 1.5 dp is converted to pixels through ArrayUtils.dpToPx.
        linePaint.setStrokeWidth(ArrayUtils.dpToPx(1.5F));
        // Opaque white; onDraw replaces the alpha for each line.
        linePaint.setColor(-1);
        paint = linePaint;
        // The delay branches in animateLines cover indices 0 to 19, which matches this count.
        lineCount = 20;

        for (int i = 0; i < lineCount; i++) {
            lines.add(new LineParticle());
        }

    }

    public LineDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void animateLines() {
        // Lines are fetched by index up to lineCount, which relies on the list holding exactly
        // lineCount particles, as the initializer creates.
        int count = this.lineCount;

        for (int i = 0; i < count; ++i) {
            // The peak alpha falls in 100 to just under 127, and updateLine fades from it toward
            // 0.
            this.lines.get(i).maxAlpha = (int) (100.0F + this.random.nextFloat() * 27.0F);
            // Offset from the previous line's position, wrapped inside the view width
            float previousX = this.lines.get(i).x;
            float offset = this.lastX + this.width / 6;
            float range = (float) this.width;
            this.lines.get(i).x = (this.random.nextFloat() * range / 6 + offset) % (range - this.lines.get(i).x * 2) + previousX;
            this.lastX = this.lines.get(i).x;
            // startY is a random fraction of whatever ArrayUtils.randomRange returns for -150.
            this.lines.get(i).startY = this.random.nextFloat() * (float) ArrayUtils.randomRange(-150);
            float start;
            // Spread the lines over fifths of the width, four at a time
            switch (i % 4) {
                case 0:
                    this.lines.get(i).x = this.random.nextFloat() * ((float) this.width / (float) 5);
                    break;
                case 1:
                    start = (float) this.width / (float) 5;
                    this.lines.get(i).x = start + this.random.nextFloat() * ((float) this.width / (float) 5);
                    break;
                case 2:
                    start = (float) (this.width * 3) / (float) 5;
                    this.lines.get(i).x = start + this.random.nextFloat() * ((float) this.width / (float) 5);
                    break;
                case 3:
                    start = (float) (this.width * 4) / (float) 5;
                    this.lines.get(i).x = start + this.random.nextFloat() * ((float) this.width / (float) 5);
                    break;
                default:
                    break;
            }

            // Stagger the start delays in groups of four lines
            if (0 <= i && i < 4) {
                this.lines.get(i).delay = (long) (this.random.nextFloat() * (float) 750);
            } else if (4 <= i && i < 8) {
                this.lines.get(i).delay = 750 + (long) (this.random.nextFloat() * (float) 750);
            } else if (8 <= i && i < 12) {
                this.lines.get(i).delay = 750 + (long) (this.random.nextFloat() * (float) 1500);
            } else if (12 <= i && i < 16) {
                this.lines.get(i).delay = 750 + (long) (this.random.nextFloat() * (float) 2250);
            } else if (16 <= i && i < 20) {
                this.lines.get(i).delay = 750 + (long) (this.random.nextFloat() * (float) 3000);
            }
        }

        ArrayList<Animator> animatorList = new ArrayList<>();

        for (final LineParticle line : this.lines) {
            ValueAnimator lineAnim = ValueAnimator.ofInt(0, getHeight());

            // Each line falls for 800 ms at a constant rate once its delay has passed, so the
            // whole set can run for up to about 3750 + 800 = 4550 ms.
            lineAnim.setDuration(800L);
            lineAnim.setStartDelay(line.delay);
            lineAnim.setInterpolator(new LinearInterpolator());
            Preconditions.checkMessage(lineAnim, "");
            // The line becomes visible at start and invisible at end, so it is only drawn while
            // its own animator is running.
            lineAnim.addListener(new ShowOnStartListener(line));
            lineAnim.addListener(new HideOnEndListener(line));
            // The anonymous listener captures this loop's line, so each animator updates only its
            // own particle.
            lineAnim.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator animation) {
                    LineDownView.updateLine(line, LineDownView.this, animation);
                }
            }));
            animatorList.add(lineAnim);
        }

        AnimatorSet animatorLineSet = new AnimatorSet();
        // The field is set before start so that onDetachedFromWindow can cancel this set.
        this.animatorSet = animatorLineSet;
        animatorLineSet.playTogether(animatorList);
        animatorLineSet.start();
    }

    public static final void updateLine(LineParticle line, LineDownView view, ValueAnimator animator) {
        Preconditions.checkNotNull(line, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example: with startY −50, a height of 1000, maxAlpha 120 and fraction 0.4, y = 350,
        // alpha = (int)(120 × 0.6) = 72, and length is 40% of maxLength.
        line.y = line.startY + (float) view.height * animator.getAnimatedFraction();
        // The int cast truncates, and at fraction 1 the alpha reaches 0.
        line.alpha = (int) ((float) line.maxAlpha * (1.0F - animator.getAnimatedFraction()));
        line.length = line.maxLength * animator.getAnimatedFraction();
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);

        Iterable linesIterable = this.lines;

        for (Object element : linesIterable) {
            LineParticle line = (LineParticle) element;
            // visible is toggled only by the start and end listeners.
            if (line.visible) {
                this.paint.setAlpha(line.alpha);
                // Each streak is vertical, running from y down to y + length at a fixed x.
                canvas.drawLine(line.x, line.y, line.x, line.y + line.length, this.paint);
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    /**
     * Per-line state: animateLines writes x, startY, delay and maxAlpha; updateLine writes y,
     * alpha and length; the listeners write visible.
     */
    public static final class LineParticle {
        public boolean visible;
        public float startY;
        public float y;
        public long delay;
        public float length;
        public float x;
        public float maxLength;
        public int alpha = 127;
        public int maxAlpha = 127;

        {
            // maxLength is drawn once per particle, at construction, from
            // ArrayUtils.randomRange(450), and stays the same across calls to animateLines.
            maxLength = ArrayUtils.randomRange(450);
        }
    }
}
