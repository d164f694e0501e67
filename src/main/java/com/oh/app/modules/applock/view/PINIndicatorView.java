/*
 * Keeps up to PIN_LENGTH typed digits in a StringBuilder and draws one dot per position: filled
 * for typed digits, outlined for the rest. addDigit and deleteDigit change the digits,
 * setInputLength routes a key value to one of them, and setStatus changes only the coloring.
 * STATUS_DONE blocks both adding and deleting, and draws every dot filled until setStatus or reset
 * changes it.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots that shows how many PIN digits have been typed, drawn on a Canvas. It keeps the digits;
 * when the fourth is typed, the listener gets the PIN.
 * Status: 2 correct, 3 wrong, 5 done (input closed), any other normal.
 */
public final class PINIndicatorView extends View {
    public static final int PIN_LENGTH = 4;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_CORRECT = 2;
    public static final int STATUS_WRONG = 3;
    public static final int STATUS_DONE = 5;

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    public OnPINFinishedListener listener;
    public final StringBuilder digits = new StringBuilder();
    public int status = STATUS_NORMAL;
    public int normalColor = Color.parseColor("#FF3F6AF5");
    public int emptyColor = Color.parseColor("#FFB0B8C4");
    public int wrongColor = Color.parseColor("#FFF2514E");
    public int correctColor = Color.parseColor("#FF2DC77A");

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float gap;

    public PINIndicatorView(Context context) {
        this(context, null);
    }

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 7 * density;
        gap = 20 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.5f * density);
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        this.listener = listener;
    }

    public void addDigit(int digit) {
        // Input is refused once done or full, so the listener fires at most once per PIN until a
        // digit is removed.
        if (status == STATUS_DONE || digits.length() >= PIN_LENGTH) {
            return;
        }
        // Typing after a correct or wrong result goes back to normal coloring.
        if (status != STATUS_NORMAL) {
            status = STATUS_NORMAL;
        }
        digits.append(digit);
        invalidate();
        // Fires when the length reaches exactly four, with the digits joined; e.g. keys 3, 0, 7, 1
        // give "3071".
        if (digits.length() == PIN_LENGTH && listener != null) {
            listener.onPINFinished(digits.toString());
        }
    }

    public void deleteDigit() {
        if (status == STATUS_DONE || digits.length() == 0) {
            return;
        }
        // Removes the last digit and drops any wrong or correct coloring; on an empty PIN nothing
        // changes.
        digits.deleteCharAt(digits.length() - 1);
        status = STATUS_NORMAL;
        invalidate();
    }

    // The keyboard's key: a digit is typed, a negative key deletes the last digit.
    public void setInputLength(int key) {
        // Any negative key deletes, which covers PINKeyboardView.DELETE_KEY (-1); zero and up are
        // appended.
        if (key < 0) {
            deleteDigit();
            return;
        }
        addDigit(key);
    }

    /**
     * Removes only the last digit, exactly like deleteDigit.
     */
    public void clearInput() {
        deleteDigit();
    }

    /**
     * Sets the coloring without touching the digits; the next addDigit or deleteDigit puts it back
     * to normal.
     */
    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setState(int status) {
        setStatus(status);
    }

    // Drops the typed digits and goes back to the normal status.
    public void reset() {
        digits.setLength(0);
        status = STATUS_NORMAL;
        invalidate();
    }

    public void clear() {
        reset();
    }

    public String getPin() {
        return digits.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size fits four dots, three gaps and the ring stroke. At density 2 that is 4 * 28
        // + 3 * 40 = 232 px wide and 28 + 2 * 3 = 34 px high, plus padding.
        int width = (int) (PIN_LENGTH * dotRadius * 2 + (PIN_LENGTH - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dotRadius * 2 + ringPaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int filledColor() {
        switch (status) {
            case STATUS_WRONG:
                return wrongColor;
            case STATUS_CORRECT:
                return correctColor;
            default:
                return normalColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = PIN_LENGTH * dotRadius * 2 + (PIN_LENGTH - 1) * gap;
        // x starts at the first dot's center, with the row centered in the inner width; it then
        // moves by one diameter plus the gap for each dot.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + dotRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Done shows all four dots filled, however many digits were typed.
        int filled = status == STATUS_DONE ? PIN_LENGTH : digits.length();
        for (int i = 0; i < PIN_LENGTH; i++) {
            if (i < filled) {
                fillPaint.setColor(filledColor());
                canvas.drawCircle(x, y, dotRadius, fillPaint);
            } else {
                // Empty positions are outlined in wrongColor during the wrong status, and in
                // emptyColor otherwise.
                ringPaint.setColor(status == STATUS_WRONG ? wrongColor : emptyColor);
                canvas.drawCircle(x, y, dotRadius, ringPaint);
            }
            x += dotRadius * 2 + gap;
        }
    }
}
