/*
 * Draws 25 coloured circles that rise from below the view and leave past the top while one shared
 * animation runs. The constructor gives each bubble a random size and alpha and wires a 0-to-1
 * animator. Every update of that animator moves each bubble up and works out again whether it is
 * drawn, and onDraw paints only the visible ones. changeColor must be called to give bubbles a
 * colour and a start position and to restart the animator. It uses the width and height stored by
 * onSizeChanged, so it needs a measured view.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.app.util.DisplayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BubbleView extends View {

    public final ArrayList<Bubble> bubbles = new ArrayList<>();
    public final Random random = new Random();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int maxRadius = 17;
    public final int minRadius = 10;
    public final int bubbleCount = 25;

    public int width;
    public int height;
    public float speed;
    public float amplitude;

    public final ValueAnimator bubbleUpAnimator;

    public BubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNull(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bubbleUpAnimator = valueAnimator;
        for (int i = 0, c = bubbleCount; i < c; i++) {
            Bubble bubble = new Bubble();
            // Alpha is fixed per bubble at 0 to 254 and is applied again in onDraw after the
            // colour.
            bubble.alpha = random.nextInt(255);
            // nextInt(7) + 10 gives radii of 10 to 16; maxRadius itself is never reached.
            bubble.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            bubbles.add(bubble);
        }
        // A 1.4 s rise that begins 360 ms after start() and slows towards its end.
        bubbleUpAnimator.setDuration(1400L);
        bubbleUpAnimator.setStartDelay(360L);
        bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
        bubbleUpAnimator.addUpdateListener(animation -> {
            ArrayList<Bubble> arrayList = bubbles;
            // Move each bubble up and decide whether it is drawn at its new position
            for (Object o : arrayList) {
                Bubble bubble =  (Bubble) o;
                float baseY = bubble.baseY;
                float distance = height * 2;
                // Moves twice the height over the run. With height 1000 and baseY 1500, fraction
                // 0.5 gives y 500 and fraction 1 gives y -500, so every centre ends above the top
                // edge.
                float y = baseY - animation.getAnimatedFraction() * distance;
                bubble.y = y;
                int radius = bubble.radius;
                boolean visible;
                if (!(y < radius) || !(y > height - radius)) {
                    // In the top band of 16 dp plus the radius, a bubble stays drawn only in the
                    // left or right sixth. For example, width 600 gives a sixth of 100, so x 50 or
                    // 550 is drawn but x 300 is hidden.
                    if (bubble.y < DisplayUtils.dp2Px(16) + bubble.radius) {
                        float sixth = width / 6.0F;
                        visible = !(bubble.x > sixth && bubble.x < sixth * 5);
                    } else {
                        visible = true;
                    }
                } else {
                    visible = false;
                }
                bubble.visible = visible;
            }

            // Requests a redraw so onDraw picks up the new y and visibility.
            BubbleView.this.postInvalidate();
        });
    }

    public final ValueAnimator getBubbleUpAnimator() {
        return bubbleUpAnimator;
    }

    // Gives each bubble a colour of the set and a new start below the view, then lets them rise.
    public final void changeColor(int[] colors) {
        for (Bubble bubble : bubbles) {
            // colors must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
            bubble.color = colors[random.nextInt(colors.length)];
            // Keeps the whole circle inside the width: radius <= x < width - radius.
            bubble.x = random.nextFloat() * (width - bubble.radius * 2) + bubble.radius;
            // Starts each bubble below the bottom edge, between height and twice the height, so
            // bubbles come in from beneath at staggered times.
            bubble.baseY = height + random.nextFloat() * height;
            // Hidden until the next animator update works out visibility.
            bubble.visible = false;
        }
        // Cancelling first makes a running rise restart from fraction 0 with the new positions.
        bubbleUpAnimator.cancel();
        bubbleUpAnimator.start();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        ArrayList<Bubble> arrayList = bubbles;
        for (Object o : arrayList) {
            Bubble bubble =  (Bubble) o;
            if (bubble.visible) {
                paint.setColor(bubble.color);
                // The alpha is set after the colour because Paint.setColor also replaces the
                // alpha.
                paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
            }
        }
    }

    /**
     * Per-bubble state, written by changeColor and the animator and read by onDraw.
     */
    public static final class Bubble {

        public int color = -1;
        public int alpha = 255;
        public float x;
        public float y;
        public float baseY;
        public int radius;
        public boolean visible;

    }
}
