/*
 * Material corner size that is a fixed fraction of the bounds' height, so corners scale with the
 * shape.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class HeightScale implements CornerSize {

    public final float ratio;

    public HeightScale(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // For example, ratio 0.5 on a rect 40 pixels tall gives a 20-pixel corner, which fully
        // rounds the short ends.
        return ratio * bounds.height();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeightScale)) {
            return false;
        }
        HeightScale that = (HeightScale) o;
        return ratio == that.ratio;
    }

    @Override
    public int hashCode() {
        // The hash is built from the boxed ratio, so instances equal by ratio hash alike.
        return Arrays.hashCode(new Object[]{ratio});
    }
}
