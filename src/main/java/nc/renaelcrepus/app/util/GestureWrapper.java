/*
 * Exposes only onTouchEvent through the TouchHandler interface. The constructor builds a
 * PlatformGestureDetector that forwards each event to an Android GestureDetector, so callers feed
 * MotionEvents to detector and get callbacks on the supplied listener.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

// simple wrapper to hide android's GestureDetector details
public final class GestureWrapper {
    public final TouchHandler detector;

    public GestureWrapper(Context ctx, GestureDetector.OnGestureListener listener) {
        // A null Handler makes GestureDetector use the constructing thread's looper, so the
        // wrapper must be built on a thread that has one.
        detector = new PlatformGestureDetector(ctx, listener, null);
    }

    public interface TouchHandler {
        boolean onTouchEvent(MotionEvent e);
    }

    public static class PlatformGestureDetector implements TouchHandler {
        public final GestureDetector gestureDetector;

        public PlatformGestureDetector(Context ctx, GestureDetector.OnGestureListener listener, Handler handler) {
            gestureDetector = new GestureDetector(ctx, listener, handler);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // True means the detector consumed the event.
            return gestureDetector.onTouchEvent(e);
        }
    }
}
