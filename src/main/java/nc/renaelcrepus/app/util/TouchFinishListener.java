/*
 * Hands each touch on its view to PermissionGuideActivity.onTouchFinish for the activity it holds,
 * and returns that method's result as whether the touch was consumed.
 */
package nc.renaelcrepus.app.util;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.permission.PermissionGuideActivity;

// Closes the permission guide on any touch.
public final class TouchFinishListener implements View.OnTouchListener {
    public final PermissionGuideActivity activity;

    public TouchFinishListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PermissionGuideActivity.onTouchFinish(activity, v, event);
    }
}
