package nc.renaelcrepus.app.util;

import android.graphics.Matrix;
import android.view.View;

// Maps a matrix between a view's coordinates and the window's.
public final class ViewMatrixHelper {
    public static final ViewMatrixHelper INSTANCE = new ViewMatrixHelper();

    public void transformView(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public void transformGroup(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
