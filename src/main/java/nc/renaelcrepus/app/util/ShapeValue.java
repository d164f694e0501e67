package nc.renaelcrepus.app.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

// The data of one path: where it starts, its cubic curves (two control points and an end point each) and
// whether it closes.
public class ShapeValue {
    public final PointF initialPoint;
    public final List<PointF[]> curves;
    public boolean closed;

    public ShapeValue(PointF initialPoint, boolean closed, List<PointF[]> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = curves;
    }

    public ShapeValue() {
        this(new PointF(), false, new ArrayList<>());
    }
}
