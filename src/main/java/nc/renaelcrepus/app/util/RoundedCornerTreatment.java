package nc.renaelcrepus.app.util;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

// A corner rounded with a quarter arc; size is the radius it was made with (-1 when the corner size decides).
public class RoundedCornerTreatment extends CornerTreatment {
    public float size = -1f;

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
        shapePath.reset(0f, radius * interpolation, 180f, 180f - angle);
        shapePath.addArc(0f, 0f, 2f * radius * interpolation, 2f * radius * interpolation, 180f, angle);
    }
}
