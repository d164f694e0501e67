/*
 * Draws 25 circles of random radius and alpha and moves them down the view as an animator
 * advances. The instance initializer creates the particles. updateBubble, fed a ValueAnimator,
 * sets each particle's y from its startY plus a distance of twice the view height scaled by the
 * animated fraction, updates its visible flag and schedules a redraw. onDraw paints only the
 * visible particles. Width and height come from onSizeChanged, and detaching cancels the
 * AnimatorSet in animatorSet when one is held.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BubbleDownView extends View {

    public float offsetX;
    public float offsetY;
    public AnimatorSet animatorSet;
    /**
     * Both stay 0 until onSizeChanged runs; before that, updateBubble moves nothing because its
     * distance is 0.
     */
    public int height;
    public int width;
    public final ArrayList<BubbleParticle> bubbles;
    public final Random random;
    public Paint paint;
    public final int maxRadius;
    public final int minRadius;
    public final int bubbleCount;

    {
        bubbles = new ArrayList();
        random = new Random();
        // The flag value 1 is Paint.ANTI_ALIAS_FLAG, so circle edges are smoothed.
        paint = new Paint(1);
        maxRadius = 17;
        minRadius = 10;
        bubbleCount = 25;

        for (int i = 0; i < bubbleCount; i++) {
            BubbleParticle bubbleParticle = new BubbleParticle();
            // nextInt(255) yields 0 to 254.
            bubbleParticle.alpha = random.nextInt(255);
            // nextInt(17 - 10) + 10 yields radii from 10 to 16, so maxRadius itself is never
            // produced.
            bubbleParticle.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            bubbles.add(bubbleParticle);
        }
    }

    public BubbleDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateBubble(BubbleParticle bubble, BubbleDownView view, ValueAnimator animator) {
        Preconditions.checkNotNull(bubble, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float startY = bubble.startY;
        // Example: with a height of 1000, startY 0 and fraction 0.25, the bubble ends up at y = 0
        // + 2000 × 0.25 = 500.
        float distance = (float) (view.height * 2);
        float fraction = animator.getAnimatedFraction();
        bubble.y = startY + distance * fraction;
        float y = bubble.y;
        int radius = bubble.radius;
        bubble.visible = !(y < (float) radius) || !(y > (float) (view.height - radius));
        // postInvalidate can be called off the UI thread; it schedules onDraw for the next frame.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);

        Iterable bubbleList = bubbles;

        for (Object element : bubbleList) {
            BubbleParticle bubbleParticle = (BubbleParticle) element;
            if (bubbleParticle.visible) {
                // setColor also overwrites the paint's alpha with the colour's own alpha, so the
                // particle's alpha has to be applied afterwards or it would be lost.
                this.paint.setColor(bubbleParticle.color);
                this.paint.setAlpha(bubbleParticle.alpha);
                canvas.drawCircle(bubbleParticle.x, bubbleParticle.y, (float) bubbleParticle.radius, this.paint);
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
     * Shared mutable state: updateBubble writes y and visible, and onDraw reads position, radius,
     * colour and alpha.
     */
    public static final class BubbleParticle {
        public float startY;
        public float x;
        public long delay;
        public float y;
        // where the bubble is placed to end, which the next bubble's placement follows
        public float targetY;
        public int radius;
        public boolean visible;
        /**
         * -1 is opaque white as an ARGB int.
         */
        public int color = -1;
        public int alpha = 255;
    }
}
