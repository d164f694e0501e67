/*
 * Holds a start, a control and an end point; the no-argument constructor allocates three points at
 * the origin, while the other keeps the given PointF objects themselves.
 */
package nc.renaelcrepus.app.util;

import android.graphics.PointF;

public class PointTriple {
    public final PointF control;
    public final PointF end;

    public final PointF start;

    public PointTriple() {
        start = new PointF();
        control = new PointF();
        end = new PointF();
    }

    public PointTriple(PointF start, PointF control, PointF end) {
        this.start = start;
        this.control = control;
        this.end = end;
    }
}
