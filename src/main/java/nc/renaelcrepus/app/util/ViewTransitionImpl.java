/*
 * Maps each transition helper operation directly onto the matching View method. These cover
 * transition alpha, which Fade animates separately from the view's own alpha, transition
 * visibility, raw layout bounds, and converting a matrix between local and global coordinates.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionImpl extends MatrixTransformCompat {

	@Override
	public float getAlpha(View view) {
		return view.getTransitionAlpha();
	}

	@Override
	public void setAlpha(View view, float alpha) {
		view.setTransitionAlpha(alpha);
	}

	@Override
	public void setVisibility(View view, int v) {
		view.setTransitionVisibility(v);
	}

	@Override
	public void setBounds(View view, int start, int top, int end, int bottom) {
		view.setLeftTopRightBottom(start, top, end, bottom);
	}

	@Override
	public void transformToGlobal(View view, Matrix matrix) {
		view.transformMatrixToGlobal(matrix);
	}

	@Override
	public void transformToLocal(View view, Matrix matrix) {
		view.transformMatrixToLocal(matrix);
	}
}
