/*
 * Turns touch events into an ordered list of grid cells and paints that list. onTouchEvent maps
 * each touch point to a cell through cellAt and appends it through addCell; when the finger lifts,
 * it hands the count and the digit string from getPattern to the listener. modeColor picks the
 * color for the current mode. showDrawCode shows a mode and schedules clearPattern after
 * CLEAR_DELAY; setDisplayMode, a new touch and detaching each cancel that pending clear. Grid
 * geometry is computed again from the current size and padding on every call, so nothing is cached
 * between layouts.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The 3 x 3 pattern grid of the app lock, drawn on a Canvas. The user draws a pattern by touching the cells;
 * when the finger lifts, the listener gets the number of cells and the pattern, the cell indices (0..8, row by row)
 * in the order they were drawn, e.g. "0124".
 * Display modes: 2 correct, 3 wrong, 6 too short (shown as wrong), any other the normal drawing.
 */
public final class LockPatternView extends View {
    public static final int MODE_CORRECT = 2;
    public static final int MODE_WRONG = 3;
    public static final int MODE_NORMAL = 4;
    public static final int MODE_TOO_SHORT = 6;

    /**
     * Milliseconds a result stays on screen before the clearPattern scheduled by showDrawCode
     * runs.
     */
    private static final long CLEAR_DELAY = 800L;

    public interface GestureFinishListener {
        void onPatternFinished(int cellCount, String pattern);
    }

    public GestureFinishListener listener;
    /**
     * Drawn cells in order; addCell keeps each index at most once, so the list never holds more
     * than nine entries.
     */
    public final ArrayList<Integer> cells = new ArrayList<>();
    public boolean pathHidden;
    public boolean inputEnabled = true;
    /**
     * True only between ACTION_DOWN and ACTION_UP; while it is false, MOVE events are ignored and
     * no line follows the finger.
     */
    public boolean drawing;
    public int mode = MODE_NORMAL;
    public int lineColor = Color.parseColor("#FF3F6AF5");
    public int wrongColor = Color.parseColor("#FFF2514E");
    public int correctColor = Color.parseColor("#FF2DC77A");
    public int dotColor = Color.parseColor("#FFB0B8C4");
    /**
     * Last touch position, used by onDraw to extend the line from the last cell to the finger.
     */
    public float touchX;
    public float touchY;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * A single held Runnable instance, so removeCallbacks cancels exactly the clear that
     * postDelayed scheduled.
     */
    private final Runnable clearRunnable = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setGestureFinishListener(GestureFinishListener listener) {
        this.listener = listener;
    }

    // Hidden: the drawn cells and lines are not shown (invisible patterns).
    public void setPathHide(boolean hide) {
        pathHidden = hide;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    // Shows the drawn pattern in the given mode.
    public void setDisplayMode(int mode) {
        // Cancels a pending clear first, so a mode set now is not wiped by a clear scheduled for
        // an earlier result.
        removeCallbacks(clearRunnable);
        this.mode = mode;
        invalidate();
    }

    public void setState(int mode) {
        setDisplayMode(mode);
    }

    public void setDrawCode(int mode) {
        setDisplayMode(mode);
    }

    // Shows the drawn pattern in the given mode for a moment, then clears it.
    public void showDrawCode(int mode) {
        setDisplayMode(mode);
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    public void showStatus(int mode) {
        showDrawCode(mode);
    }

    public void clearPattern() {
        removeCallbacks(clearRunnable);
        cells.clear();
        drawing = false;
        // Resetting the mode here means the next pattern is drawn in lineColor again.
        mode = MODE_NORMAL;
        invalidate();
    }

    public void reset() {
        clearPattern();
    }

    /**
     * Joins the indices without separators; each index is one digit, so cells 0, 1, 2, 4 give
     * "0124" and an empty list gives an empty string.
     */
    public String getPattern() {
        StringBuilder builder = new StringBuilder();
        for (int cell : cells) {
            builder.append(cell);
        }
        return builder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred side is 260 dp, which is 780 px at density 3.
        int fallback = (int) (260 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        // A side that is not EXACTLY takes the smaller of the two resolved sizes, keeping the view
        // square; e.g. AT_MOST 1080 wide and UNSPECIFIED high both resolve to 780, so the view is
        // 780 x 780.
        int size = Math.min(width, height);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : size);
    }

    /**
     * One cell's side is a third of the smaller inner dimension, so the grid is always square;
     * e.g. a 900 x 1200 view without padding gives 300.
     */
    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /**
     * Centers the square grid in the spare space; in the 900 x 1200 example left is 0 and top is
     * (1200 - 900) / 2 = 150.
     */
    private float left() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - cellSize() * 3) / 2f;
    }

    private float top() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellSize() * 3) / 2f;
    }

    /**
     * Column is cell % 3 and row is cell / 3; in that example cell 5 has its center at x = 0 + 2.5
     * * 300 = 750 and y = 150 + 1.5 * 300 = 600.
     */
    public float centerX(int cell) {
        return left() + (cell % 3 + 0.5f) * cellSize();
    }

    public float centerY(int cell) {
        return top() + (cell / 3 + 0.5f) * cellSize();
    }

    // The cell under the point, or -1.
    public int cellAt(float x, float y) {
        float size = cellSize();
        // A touch counts only within 35 % of a cell size from a center, so touches in the gaps
        // between dots select nothing.
        float hitRadius = size * 0.35f;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                return cell;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        // Ignores misses (-1 from cellAt) and cells already drawn.
        if (cell < 0 || cells.contains(cell)) {
            return;
        }
        if (!cells.isEmpty()) {
            // A cell passed over between two cells of a row, column or diagonal is drawn too.
            int last = cells.get(cells.size() - 1);
            int rowSum = cell / 3 + last / 3;
            int colSum = cell % 3 + last % 3;
            // Two cells have a cell halfway between them only when both the row sum and the column
            // sum are even. E.g. last 0 and cell 8 give sums 2 and 2, so the middle is 1 * 3 + 1 =
            // 4; 0 and 2 give sums 0 and 2, so the middle is 1. A pair such as 0 and 5 has an odd
            // row sum and adds nothing.
            if (rowSum % 2 == 0 && colSum % 2 == 0) {
                int middle = (rowSum / 2) * 3 + colSum / 2;
                // The middle is added before the new cell so the stored order follows the finger's
                // path; a middle already drawn is not added again.
                if (middle != cell && middle != last && !cells.contains(middle)) {
                    cells.add(middle);
                }
            }
        }
        cells.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent when input is switched off or the view
        // is disabled.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts from an empty pattern and also cancels any pending timed
                // clear.
                clearPattern();
                drawing = true;
                addCell(cellAt(touchX, touchY));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCell(cellAt(touchX, touchY));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    // A lift that touched no cell reports nothing; drawn cells stay on screen
                    // until a mode change, a clear or a new touch.
                    if (!cells.isEmpty() && listener != null) {
                        listener.onPatternFinished(cells.size(), getPattern());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the partial pattern without calling the listener.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int modeColor() {
        // Too short is painted like wrong; modes other than 2, 3 and 6 use lineColor.
        if (mode == MODE_WRONG || mode == MODE_TOO_SHORT) {
            return wrongColor;
        }
        if (mode == MODE_CORRECT) {
            return correctColor;
        }
        return lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        float dotRadius = size * 0.08f;
        float ringRadius = size * 0.3f;
        int color = modeColor();
        // When the path is hidden, neither lines nor selected dots are drawn, so every dot looks
        // unselected.
        boolean showPath = !pathHidden;

        if (showPath && !cells.isEmpty()) {
            path.reset();
            path.moveTo(centerX(cells.get(0)), centerY(cells.get(0)));
            for (int i = 1; i < cells.size(); i++) {
                path.lineTo(centerX(cells.get(i)), centerY(cells.get(i)));
            }
            // While the finger is down, the path ends at the finger and shows where the next
            // segment would go.
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(color);
            // The line uses three fifths of the color's alpha, so an opaque 255 becomes 153; the
            // dots are painted after it and sit on top.
            linePaint.setAlpha(Color.alpha(color) * 3 / 5);
            canvas.drawPath(path, linePaint);
        }

        for (int cell = 0; cell < 9; cell++) {
            boolean selected = showPath && cells.contains(cell);
            dotPaint.setColor(selected ? color : dotColor);
            // Selected dots are drawn 1.5 times larger and get a ring at 30 % of the cell size in
            // the mode color.
            canvas.drawCircle(centerX(cell), centerY(cell), selected ? dotRadius * 1.5f : dotRadius, dotPaint);
            if (selected) {
                ringPaint.setColor(color);
                canvas.drawCircle(centerX(cell), centerY(cell), ringRadius, ringPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending clear so it does not run after the view is detached.
        removeCallbacks(clearRunnable);
    }
}
