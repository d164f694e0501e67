/*
 * Builds the keypad once in the constructor as four horizontal rows of equal-weight cells inside a
 * vertical LinearLayout, and sends each key's value through onKey to the KeyListener. Each key is
 * a KeyButton subclass that draws its own ring and label and fades a press fill after touch.
 * setTouchable both gates onKey and enables or disables every key, so the keys redraw dimmed. A
 * long press goes to a PinLongClickListener built with this view and the key value.
 */
package com.oh.app.modules.applock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import nc.renaelcrepus.app.util.PinLongClickListener;

/**
 * The PIN keypad of the app lock: keys 1-9, 0 and delete in a 4 x 3 grid, each key drawn on a Canvas.
 * A key press tells the listener the digit, or DELETE_KEY for the delete key.
 */
public final class PINKeyboardView extends LinearLayout {
    /**
     * Negative, so it cannot be confused with the digit values 0 to 9.
     */
    public static final int DELETE_KEY = -1;

    // Key states: normal, pressed, long pressed.
    public static final int STATE_NORMAL = 1000;
    public static final int STATE_PRESSED = 1001;
    public static final int STATE_LONG_PRESSED = 1002;

    public interface KeyListener {
        void onKeyClick(int key);

        // A long press counts as a press.
        default void onKeyLongClick(int key) {
            onKeyClick(key);
        }
    }

    public KeyListener listener;
    public boolean touchable = true;
    public int keyColor = Color.parseColor("#FF3C4858");

    public PINKeyboardView(Context context) {
        this(context, null);
    }

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Integer.MIN_VALUE marks the blank cell left of 0; it becomes a plain View that only
        // keeps the columns aligned.
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, DELETE_KEY}};
        for (int[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (int key : keys) {
                View keyView;
                if (key == Integer.MIN_VALUE) {
                    keyView = new View(context);
                } else {
                    KeyButton button = key == DELETE_KEY ? new DeleteButton(context) : new DigitButton(context, key);
                    // The lambda captures this key's value, so each button reports its own digit
                    // or DELETE_KEY.
                    button.setOnClickListener(v -> onKey(key));
                    button.setOnLongClickListener(new PinLongClickListener(this, key));
                    keyView = button;
                }
                // Width 0 with weight 1 splits each row into three equal columns; the rows share
                // the height the same way.
                row.addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setOnKeyboardClickListener(KeyListener listener) {
        this.listener = listener;
    }

    // When not touchable the keys ignore presses.
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        // Every child is cast to LinearLayout, which holds because the constructor adds only rows;
        // the blank cells are disabled as well.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setEnabled(touchable);
            }
        }
    }

    private void onKey(int key) {
        // Presses are dropped here while not touchable or without a listener.
        if (touchable && listener != null) {
            listener.onKeyClick(key);
        }
    }

    // A round key: a ring, its label, and a fill that fades out after a press.
    public abstract class KeyButton extends View {
        public int state = STATE_NORMAL;
        public int pressAlpha;
        /**
         * The press fill's alpha fades from 160 to 0 over 300 ms.
         */
        public final ValueAnimator animator = ValueAnimator.ofInt(160, 0);
        protected final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        protected final float density;

        KeyButton(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(1.5f * density);
            animator.setDuration(300L);
            animator.addUpdateListener(animation -> {
                pressAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            });
            // Returning to normal at the end means a later UP restarts the fade only for a key
            // that was pressed again.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    state = STATE_NORMAL;
                }
            });
        }

        protected float radius() {
            // Leaves 4 dp of margin so the ring's stroke stays inside the view; a 72 dp square at
            // density 2 gives 144 / 2 - 8 = 64 px.
            return Math.min(getWidth(), getHeight()) / 2f - 4 * density;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = (int) (72 * density);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (isEnabled()) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Order matters: Animator.cancel also calls onAnimationEnd, which sets the
                    // state to normal, so the pressed state must be set after it.
                    animator.cancel();
                    state = STATE_PRESSED;
                    pressAlpha = 160;
                    invalidate();
                } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == STATE_PRESSED) {
                    animator.start();
                }
            }
            // Passes every event on to View's handling so clicks and long clicks still fire;
            // disabled keys skip the press effect.
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = radius();
            // The fill is drawn only while it is visible, under the ring and the label.
            if (pressAlpha > 0) {
                fillPaint.setColor(keyColor);
                fillPaint.setAlpha(pressAlpha);
                canvas.drawCircle(cx, cy, r, fillPaint);
            }
            ringPaint.setColor(keyColor);
            // The ring is dimmed when the key is disabled, which setTouchable causes.
            ringPaint.setAlpha(isEnabled() ? 90 : 40);
            canvas.drawCircle(cx, cy, r, ringPaint);
            drawLabel(canvas, cx, cy, r);
        }

        protected abstract void drawLabel(Canvas canvas, float cx, float cy, float r);
    }

    public final class DigitButton extends KeyButton {
        public final int digit;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DigitButton(Context context, int digit) {
            super(context);
            this.digit = digit;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(28 * density);
        }

        @Override
        protected void drawLabel(Canvas canvas, float cx, float cy, float r) {
            textPaint.setColor(keyColor);
            textPaint.setAlpha(isEnabled() ? 255 : 100);
            // Shifts the baseline by half of descent + ascent to center the digit vertically; with
            // ascent -52 and descent 14 the baseline sits 19 px below the center.
            canvas.drawText(String.valueOf(digit), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    // The delete key: a backspace sign.
    public final class DeleteButton extends KeyButton {
        private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path sign = new Path();

        DeleteButton(Context context) {
            super(context);
            signPaint.setStyle(Paint.Style.STROKE);
            signPaint.setStrokeWidth(2 * density);
            signPaint.setStrokeJoin(Paint.Join.ROUND);
            signPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void drawLabel(Canvas canvas, float cx, float cy, float r) {
            // Draws a left-pointing key outline with its tip at cx - w, plus an X from cx - h/3 to
            // cx + 2h/3; with r = 60, w is 30 and h is 18.
            float w = r * 0.5f;
            float h = r * 0.3f;
            sign.reset();
            sign.moveTo(cx - w, cy);
            sign.lineTo(cx - w / 2f, cy - h);
            sign.lineTo(cx + w, cy - h);
            sign.lineTo(cx + w, cy + h);
            sign.lineTo(cx - w / 2f, cy + h);
            sign.close();
            sign.moveTo(cx - h / 3f, cy - h / 2f);
            sign.lineTo(cx + h * 2f / 3f, cy + h / 2f);
            sign.moveTo(cx + h * 2f / 3f, cy - h / 2f);
            sign.lineTo(cx - h / 3f, cy + h / 2f);
            signPaint.setColor(keyColor);
            signPaint.setAlpha(isEnabled() ? 255 : 100);
            canvas.drawPath(sign, signPaint);
        }
    }
}
