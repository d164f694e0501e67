/*
 * Extends the NestedScrollingParent2 contract with one more callback that reports a nested
 * scroll's consumed and unconsumed deltas, its input type and a consumed array.
 */
package nc.renaelcrepus.app.util;

import androidx.core.view.NestedScrollingParent2;
import android.view.View;

public interface NestedScrollCallback extends NestedScrollingParent2 {

    public void onNestedScrollRange(View target,
                                            int dxConsumed, int dyConsumed,
                                            int dxUnconsumed, int dyUnconsumed,
                                            int type, int[] consumed);

}
