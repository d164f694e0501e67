/*
 * Shows a view in a scene root's overlay while a transition runs, and takes it out again when the
 * transition ends or is cancelled.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;

public class OverlayTransitionListener extends NoOpListener {
    public final ItemAnimatorListenerHost transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View savedView;

    public OverlayTransitionListener(ItemAnimatorListenerHost transitionSet, ViewGroup viewGroup, View view, View view2) {
        this.transition = transitionSet;
        this.sceneRoot = viewGroup;
        this.overlayView = view;
        this.savedView = view2;
    }

    @Override
    public void onTransitionStart(ItemAnimatorListenerHost transition) {
        // Only a view without a parent goes into the overlay; if the view already has one, the
        // transition is cancelled instead.
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        } else {
            this.transition.cancel();
        }
    }

    @Override
    public void onTransitionEnd(ItemAnimatorListenerHost transition) {
        // Ending removes the overlay view but keeps both the tag on the saved view and this
        // listener's registration.
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public void onTransitionCancel(ItemAnimatorListenerHost transition) {
        // Cancelling also clears the save_overlay_view tag on the saved view and unregisters this
        // listener, so later events from this transition no longer reach it.
        this.savedView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        transition.removeListener(this);
    }
}
