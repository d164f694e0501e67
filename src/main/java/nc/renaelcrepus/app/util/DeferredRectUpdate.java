/*
 * Runnable that defers a bounds query: when it runs, the target transition writes the view's
 * on-screen bounds into the stored Rect, so the Rect is only filled once the runnable executes.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Rect;
import android.view.View;

public class DeferredRectUpdate implements Runnable {

    public final TransitionImpl2 target;
    public final View view;
    public final Rect rect;

    public DeferredRectUpdate(DiskCache forClass, TransitionImpl2 target, View view, Rect rect) {
        this.target = target;
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        target.getBoundsOnScreen(view, rect);
    }
}
