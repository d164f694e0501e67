/*
 * Deferred step of a fragment shared-element transition that keeps everything it needs in final
 * fields. When run, it collects the entering named views into the target list and calls
 * configureEntering on the fragments. If a transition is present, it also replaces the
 * transition's targets and sets its epicenter from the focus view's screen bounds.
 * sharedElementTargets and epicenter are changed in place, so the caller sees the results through
 * the objects it passed in.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class SharedElementTransitionTask implements Runnable {
    public final View rootView;
    public final ArrayList enteringNames;
    public final Rect epicenter;
    public final ArrayList sharedElementTargets;
    public final boolean isPop;
    public final HostFragment inFragment;
    public final HostFragment outFragment;
    public final Object transition;
    public final TransitionImpl2 transitionHost;
    public final FragmentTransitionSupport.TransitionImpl transitionImpl;
    public final Object sharedTransition;
    public final CompactMap namedViews;

    public SharedElementTransitionTask(
            TransitionImpl2 transitionHost,
    CompactMap namedViews,
    Object transition,
    FragmentTransitionSupport.TransitionImpl transitionImpl,
    ArrayList sharedElementTargets,
    View rootView,
    HostFragment inFragment,
    HostFragment outFragment,
    boolean isPop,
    ArrayList enteringNames,
    Object sharedTransition,
    Rect epicenter
    ) {
        this.transitionHost = transitionHost;
        this.namedViews = namedViews;
        this.transition = transition;
        this.transitionImpl = transitionImpl;
        this.sharedElementTargets = sharedElementTargets;
        this.rootView = rootView;
        this.inFragment = inFragment;
        this.outFragment = outFragment;
        this.isPop = isPop;
        this.enteringNames = enteringNames;
        this.sharedTransition = sharedTransition;
        this.epicenter = epicenter;
    }

    @Override
    public void run() {
        // Named views are resolved when run() executes, not when the task is constructed.
        CompactMap<String, View> namedViews = FragmentTransitionSupport.findNamedViews(transitionHost, this.namedViews, transition, transitionImpl);
        if (namedViews != null) {
            sharedElementTargets.addAll(namedViews.values());
            // The root view is added after the named views, and only when a map of named views was
            // found.
            sharedElementTargets.add(rootView);
        }
        // Runs even when namedViews is null, always with false as the last argument.
        FragmentTransitionSupport.configureEntering(inFragment, outFragment, isPop, namedViews, false);
        // Retargeting and the epicenter update both depend on a non-null transition.
        if (transition != null) {
            transitionHost.replaceTargets(transition, enteringNames, sharedElementTargets);
            View focusedView =
                    FragmentTransitionSupport.findFocusView(namedViews, transitionImpl, sharedTransition, isPop);
            if (focusedView != null) {
                // Writes into the shared epicenter Rect; when no focus view is found, the Rect
                // keeps whatever bounds it already had.
                transitionHost.getBoundsOnScreen(focusedView, epicenter);
            }
        }
    }
}
