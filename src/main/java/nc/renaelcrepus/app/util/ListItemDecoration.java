/*
 * Draws separator lines under list rows, reading the screen density on each pass.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a thin grey line, 16dp in from both sides, under every item but the last. */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;

    public ListItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black at low alpha, so the line shows as a faint grey.
        paint.setColor(0x1F000000);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(0.7f * density);
        // Example: at density 2 the inset is 32px and the stroke 1.4px.
        float inset = 16 * density;
        // One fewer than the visible children, so the last visible row gets no line; with one
        // child or none, nothing is drawn.
        int count = parent.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            canvas.drawLine(child.getLeft() + inset, child.getBottom(), child.getRight() - inset, child.getBottom(), paint);
        }
    }
}
