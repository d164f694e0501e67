/*
 * Draws itself onto a canvas under a parent matrix and alpha, and writes its bounds into a RectF
 * the caller supplies.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

// A content that draws itself.
public interface ShapeContent extends ContentNode {
    void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
