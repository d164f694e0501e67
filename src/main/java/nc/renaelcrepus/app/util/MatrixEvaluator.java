/*
 * Blends two Matrix values for a property animator by interpolating their nine entries, reusing
 * its arrays and its result matrix across calls.
 */
package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix>
{
    /**
     * Scratch buffers filled from the two matrices on each call; endValues also receives the
     * blended values.
     */
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix tempMatrix;

    public MatrixEvaluator() {
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.tempMatrix = new Matrix();
    }

    // Interpolates each of the nine matrix values linearly.
    @Override
    public Matrix evaluate(final float fraction, final Matrix startValue, final Matrix endValue) {
        startValue.getValues(this.startValues);
        endValue.getValues(this.endValues);
        for (int i = 0; i < 9; ++i) {
            // For example, fraction 0.25 between 0 and 8 yields 2.
            this.endValues[i] = this.startValues[i] + fraction * (this.endValues[i] - this.startValues[i]);
        }
        this.tempMatrix.setValues(this.endValues);
        // The same Matrix instance is returned every time and overwritten by the next call, so a
        // caller keeping a result must copy it.
        return this.tempMatrix;
    }
}
