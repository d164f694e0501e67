/*
 * Keeps at most one guide overlay up at a time. show() adds a full-screen translucent window and
 * records it in guideView, and finish() clears the field and removes the window. The view's close
 * action goes straight to finish(), and its finished callback runs action first and then finishes.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;

// Shows the acquisition progress guide (AccessGuideView) above the other apps while permissions are acquired.
public final class AccessGuideController {
    public AccessGuideView guideView;
    // Run once the guide has gone through all its steps.
    public Function0<Unit> action;

    public void show() {
        // A non-null guideView means an overlay is already showing, so a second call adds nothing.
        if (guideView != null) {
            return;
        }
        Context context = BaseApplication.appContext;
        AccessGuideView view = new AccessGuideView(context);
        view.setCloseAction(() -> {
            finish();
            return Unit.INSTANCE;
        });
        view.onFinished = () -> {
            Function0<Unit> finishedAction = action;
            if (finishedAction != null) {
                finishedAction.invoke();
            }
            finish();
            return Unit.INSTANCE;
        };
        // TYPE_APPLICATION_OVERLAY lets the window draw over other apps; adding it needs the
        // draw-over-apps permission and API level 26 or higher.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        windowManager(context).addView(view, params);
        guideView = view;
    }

    public void finish() {
        AccessGuideView view = guideView;
        if (view == null) {
            return;
        }
        // The field is cleared before removal, so a second finish() returns at once.
        guideView = null;
        // The window manager throws when asked to remove a view that is not attached, hence the
        // check.
        if (view.isAttachedToWindow()) {
            windowManager(view.getContext()).removeView(view);
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
