/*
 * Completes a view removal that was held back for an animation. When the animation ends, it calls
 * endViewTransition on the parent for the child and then callback.onComplete, in that order, so
 * the callback runs only after the child is released.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

// animation listener that ends the view transition and notifies the callback
public class ViewRemovalListener implements Animation.AnimationListener {
    public final ViewGroup parent;
    public final View child;
    public final DiskCache.Callback callback;

    public ViewRemovalListener(DiskCache c, ViewGroup g, View v, DiskCache.Callback cb) {
        parent = g;
        child = v;
        callback = cb;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting to the parent defers the work to a later pass of the message loop, so the
        // hierarchy is not changed while the animation's end callback is still running during
        // drawing.
        parent.post(new Runnable() {
            @Override
            public void run() {
                parent.endViewTransition(child);
                callback.onComplete();
            }
        });
    }
}
