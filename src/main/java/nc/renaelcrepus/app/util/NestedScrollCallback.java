package nc.renaelcrepus.app.util;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollParent {

    public void onNestedScrollRange(View target,
                                            int dxConsumed, int dyConsumed,
                                            int dxUnconsumed, int dyUnconsumed,
                                            int type, int[] consumed);

}
