package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;

public class OverlayTransitionListener extends NoOpListener {
    public final HostTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View savedView;

    public OverlayTransitionListener(HostTransition transitionSet, ViewGroup viewGroup, View view, View view2) {
        this.transition = transitionSet;
        this.sceneRoot = viewGroup;
        this.overlayView = view;
        this.savedView = view2;
    }

    @Override
    public void onTransitionStart(BaseTransition transition) {
        if (this.overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(this.overlayView);
        } else {
            this.transition.cancel();
        }
    }

    @Override
    public void onTransitionEnd(BaseTransition transition) {
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public void onTransitionCancel(BaseTransition transition) {
        this.savedView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        transition.removeListener(this);
    }
}
