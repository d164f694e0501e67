/*
 * Builds the tab icon's shape as paths: a circle head and a rounded-rectangle body are drawn in
 * 72-unit coordinates. The line mask is copied from the foreground. Both are then scaled and
 * centred into the view's width and height.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

// The profile tab's icon: a head over shoulders, designed on a 72x72 grid.
public final class ProfileIconView extends TabIcon {

    public ProfileIconView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void updatePaths(Path foregroundPath, Path lineMaskPath, int width, int height) {
        foregroundPath.reset();
        // A head with centre (36, 22) and radius 14 spans y 8 to 36, above a body from y 42 to 66.
        foregroundPath.addCircle(36.0f, 22.0f, 14.0f, Path.Direction.CW);
        foregroundPath.addRoundRect(new RectF(10.0f, 42.0f, 62.0f, 66.0f), 18.0f, 18.0f, Path.Direction.CW);
        lineMaskPath.reset();
        lineMaskPath.addPath(foregroundPath);
        Matrix matrix = new Matrix();
        // Using the smaller ratio keeps the icon square. For a 144x108 view, scale is min(2, 1.5)
        // = 1.5.
        float scale = Math.min(width / 72.0f, height / 72.0f);
        matrix.setScale(scale, scale);
        float halfSize = scale * 72.0f / 2.0f;
        // Centres the scaled square. In the 144x108 example halfSize is 54, so the shift is (72 -
        // 54, 54 - 54) = (18, 0).
        matrix.postTranslate(width / 2.0f - halfSize, height / 2.0f - halfSize);
        foregroundPath.transform(matrix);
        lineMaskPath.transform(matrix);
    }
}
