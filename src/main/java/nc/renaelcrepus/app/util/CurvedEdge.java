/*
 * Draws a corner as one straight line. The path starts at distance size*interpolation along the
 * incoming edge and ends at the point that distance along the rotated direction, so interpolation
 * scales the cut from nothing to full size.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

// corner shape which cuts the corner with a straight segment
public class CurvedEdge extends CornerTreatment {
    public float arcOffset = -1.0F;

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float size) {
        shapePath.reset(0.0F, size * interpolation, 180.0F, 180.0F - angle);
        double angleRad = Math.sin(Math.toRadians(angle)) * size * interpolation;
        double sweepRad = Math.sin(Math.toRadians(90.0F - angle)) * size * interpolation;
        // With angle 90, size 10 and interpolation 1, the line runs from (0, 10) to (10, 0).
        shapePath.lineTo((float) angleRad, (float) sweepRad);
    }
}
