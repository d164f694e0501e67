/*
 * Updates fragment-transition target lists when posted or run. If a transition object is present,
 * it moves the shared view out of that transition's targets and adds helper-computed targets to
 * outViews. If a replace list is present, it reduces that list to just the shared view, first
 * moving the exit transition's targets from the old list to the shared view.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable implements Runnable {
  public final Object transitionObj;
  public final TransitionImpl2 impl;
  public final View sharedView;
  public final Fragment fragment;
  public final ArrayList inViews;
  public final ArrayList outViews;
  public final ArrayList replaceViews;
  public final Object exitTransition;

  public TransitionRunnable(Object transitionObj, TransitionImpl2 impl, View sharedView, Fragment fragment, ArrayList inViews, ArrayList outViews, ArrayList replaceViews, Object exitTransition) {
    this.transitionObj = transitionObj;
    this.impl=impl;
    this.sharedView=sharedView;
    this.fragment=fragment;
    this.inViews=inViews;
    this.outViews=outViews;
    this.replaceViews=replaceViews;
    this.exitTransition=exitTransition;
  }

  @Override
  public void run() {
    // When transitionObj is null, outViews is left unchanged; otherwise outViews must not be null.
    if (this.transitionObj != null) {
      // The shared view is detached before the helper collects targets from inViews.
      this.impl.removeTarget(this.transitionObj, this.sharedView);
      ArrayList<View> targets = FragmentTransitionHelper.prepareTransitionTargets(this.impl, this.transitionObj, fragment, inViews, sharedView);
      this.outViews.addAll(targets);
    }

    if (this.replaceViews != null) {
      if (this.exitTransition != null) {
        ArrayList views = new ArrayList();
        views.add(this.sharedView);
        // The exchange has to run before the clear below so that it still sees the old contents of
        // replaceViews.
        this.impl.exchangeTargets(this.exitTransition, this.replaceViews, views);
      }

      // For example, a list of [a, b] ends up as [sharedView].
      this.replaceViews.clear();
      this.replaceViews.add(this.sharedView);
    }

  }
}
