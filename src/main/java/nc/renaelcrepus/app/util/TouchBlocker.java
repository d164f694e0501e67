package nc.renaelcrepus.app.util;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;

// Consumes every touch on the view it is set on (the organizer's tip overlay).
public final class TouchBlocker implements View.OnTouchListener {
    public static final TouchBlocker INSTANCE = new TouchBlocker();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return OrganizerBlockedActivity.consumeTouch(view, event);
    }
}
