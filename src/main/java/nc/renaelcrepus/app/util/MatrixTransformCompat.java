/*
 * Applies a view's matrix transform to local or global coordinates through the platform View
 * methods, and turns into a no-op once the runtime reports that a method is missing.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformCompat extends ViewAlphaHelper {

    /**
     * Shared by all instances: once a NoSuchMethodError turns a flag off, every later call skips
     * that method and leaves the matrix unchanged.
     */
    public static boolean sTransform1 = true;

    public static boolean sTransform2 = true;

    @Override
    @SuppressLint("NewApi")
    public void transformToLocal(View view, Matrix matrix) {
        if (sTransform1) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError ex) {
                sTransform1 = false;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void transformToGlobal(View view, Matrix matrix) {
        if (sTransform2) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError ex) {
                sTransform2 = false;
            }
        }
    }
}
