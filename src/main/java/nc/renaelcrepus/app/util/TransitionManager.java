/*
 * Starts scene transitions on ViewGroups at their next pre-draw, keeping a per-thread map of the
 * transitions running on each scene root. A PreDrawListener waiting on a pending root starts its
 * transition on the next pre-draw, or forces it to end if the root detaches first. Starting means
 * capturing values, resuming transitions already running on the root, pairing start and end values
 * in the transition's match order, and cancelling conflicting animators on the same window. It
 * then creates and runs the new animators. pendingViews decides whether a listener still acts.
 */
package nc.renaelcrepus.app.util;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {

    // Members used in transitions
    public static ThreadLocal<WeakReference<ArrayMap<
            ViewGroup, ArrayList<ItemAnimatorListenerHost>>>> sceneTransitions =
            new ThreadLocal<>();

    /**
     * Scene roots whose transition awaits its pre-draw; whether removal from this list succeeds
     * decides whether onPreDraw starts the transition or drops it.
     */
    public static ArrayList<ViewGroup> pendingViews = new ArrayList<>();

    /**
     * A single AutoTransition instance held statically.
     */
    public static ItemAnimatorListenerHost defaultTransition = new AutoTransition();


    /**
     * Returns this thread's map from scene root to running transitions, creating one when absent.
     * The map is reachable from the ThreadLocal only through a WeakReference, so once no strong
     * reference remains the garbage collector may clear it, and the next call returns a fresh
     * empty map. Code that holds the returned map, such as the end listener below, keeps it alive.
     */
    public static ArrayMap<ViewGroup,
            ArrayList<ItemAnimatorListenerHost>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup,
                ArrayList<ItemAnimatorListenerHost>>> runningTransitions =
                sceneTransitions.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<ItemAnimatorListenerHost>> transitions =
                    runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<ItemAnimatorListenerHost>> transitions =
                new ArrayMap<>();
        // A new map gets a fresh WeakReference that replaces the cleared one in the ThreadLocal.
        runningTransitions = new WeakReference<>(transitions);
        sceneTransitions.set(runningTransitions);
        return transitions;
    }

    /**
     * Registered on one scene root as both a pre-draw and an attach-state listener. Whichever of
     * onPreDraw and onViewDetachedFromWindow fires first unregisters it from both, so it acts at
     * most once.
     */
    public static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public ItemAnimatorListenerHost transition;
        public ViewGroup sceneRoot;

        public PreDrawListener(ItemAnimatorListenerHost transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // The root leaves the pending list so it no longer counts as waiting for a transition.
            pendingViews.remove(sceneRoot);

            // Resume the running transitions on this scene root that the pending one paused
            ArrayList<ItemAnimatorListenerHost> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (ItemAnimatorListenerHost runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // The root left its window before drawing, so the pending transition is forced to its
            // end instead of being left unstarted.
            transition.forceToEnd(true);
        }

        @Override
        public boolean onPreDraw() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);

            // Don't start the transition if it's no longer pending.
            if (!pendingViews.remove(sceneRoot)) {
                // Returning true lets the current draw go ahead whether or not a transition
                // starts.
                return true;
            }

            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<ItemAnimatorListenerHost>> runningTransitions =
                    getRunningTransitions();
            ArrayList<ItemAnimatorListenerHost> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<ItemAnimatorListenerHost> previousTransitions = null;
            // The first transition on a root gets a fresh list. Otherwise the transitions already
            // running are copied before the new one is added, so only those earlier ones are
            // resumed after capture.
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                previousTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            // Removes the transition from the same map captured above when it ends, then
            // unregisters itself, so a transition is listed as running only until it ends.
            transition.addListener(new NoOpListener() {
                @Override
                public void onTransitionEnd(ItemAnimatorListenerHost transition) {
                    ArrayList<ItemAnimatorListenerHost> currentTransitions = runningTransitions.get(PreDrawListener.this.sceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });

            // Values are captured before the earlier transitions on this root are resumed below.
            transition.captureValues(sceneRoot, false);
            if (previousTransitions != null) {
                for (ItemAnimatorListenerHost previousTransition : previousTransitions) {
                    previousTransition.resume(sceneRoot);
                }
            }

            // Pair captured start and end values in the transition's match order
            transition.startValuesList = new ArrayList<>();
            transition.endValuesList = new ArrayList<>();
            ViewValuesMaps startValues = transition.startValues;
            ViewValuesMaps endValues = transition.endValues;
            // Working copies of the captured view maps. Each match step removes the pairs it
            // finds, so a view is paired at most once and later steps see only what earlier steps
            // left.
            SimpleArrayMap<View, ViewValues> unmatchedStart = new ArrayMap<>(startValues.viewValues);
            SimpleArrayMap<View, ViewValues> unmatchedEnd = new ArrayMap<>(endValues.viewValues);
            // Codes 1 to 4 in matchOrder are tried in sequence, and any other code matches
            // nothing. Example: an order of {3, 1} pairs by view id first, then by view instance
            // among the remainder.
            for (int i = 0; i < transition.matchOrder.length; i++) {
                switch (transition.matchOrder[i]) {
                    case 1: {
                        // Match by view instance
                        int index = unmatchedStart.size();
                        // Walks backwards so removeAt(index) does not shift entries not yet
                        // visited.
                        while (--index >= 0) {
                            View view = unmatchedStart.keyAt(index);
                            if (view != null && transition.isValidTarget(view)) {
                                ViewValues end = unmatchedEnd.remove(view);
                                if (end != null && transition.isValidTarget(end.view)) {
                                    ViewValues start = unmatchedStart.removeAt(index);
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        // Match by name
                        SimpleArrayMap<String, View> startNames = startValues.nameValues;
                        SimpleArrayMap<String, View> endNames = endValues.nameValues;
                        int count = startNames.size();
                        for (int j = 0; j < count; j++) {
                            View view = startNames.valueAt(j);
                            if (view != null && transition.isValidTarget(view)) {
                                View endView = endNames.get(startNames.keyAt(j));
                                if (endView != null && transition.isValidTarget(endView)) {
                                    ViewValues start = unmatchedStart.getOrDefault(view, null);
                                    ViewValues end = unmatchedEnd.getOrDefault(endView, null);
                                    if (start != null && end != null) {
                                        transition.startValuesList.add(start);
                                        transition.endValuesList.add(end);
                                        unmatchedStart.remove(view);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        // Match by view id
                        SparseArray<View> startIds = startValues.idValues;
                        SparseArray<View> endIds = endValues.idValues;
                        int size = startIds.size();
                        for (int j = 0; j < size; j++) {
                            View view = startIds.valueAt(j);
                            if (view != null && transition.isValidTarget(view)) {
                                View endView = endIds.get(startIds.keyAt(j));
                                if (endView != null && transition.isValidTarget(endView)) {
                                    ViewValues start = unmatchedStart.getOrDefault(view, null);
                                    ViewValues end = unmatchedEnd.getOrDefault(endView, null);
                                    if (start != null && end != null) {
                                        transition.startValuesList.add(start);
                                        transition.endValuesList.add(end);
                                        unmatchedStart.remove(view);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 4: {
                        // Match by item id
                        LongSparseArray<View> startItemIds = startValues.itemIdValues;
                        LongSparseArray<View> endItemIds = endValues.itemIdValues;
                        int size = startItemIds.size();
                        for (int j = 0; j < size; j++) {
                            View view = startItemIds.valueAt(j);
                            if (view != null && transition.isValidTarget(view)) {
                                View endView = endItemIds.get(startItemIds.keyAt(j));
                                if (endView != null && transition.isValidTarget(endView)) {
                                    ViewValues start = unmatchedStart.getOrDefault(view, null);
                                    ViewValues end = unmatchedEnd.getOrDefault(endView, null);
                                    if (start != null && end != null) {
                                        transition.startValuesList.add(start);
                                        transition.endValuesList.add(end);
                                        unmatchedStart.remove(view);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Leftover start values are paired with a null end, for views that disappear, and
            // leftover end values with a null start, for views that appear. Every add puts one
            // entry into each list, so the two lists stay the same length and are paired index by
            // index.
            for (int i = 0; i < unmatchedStart.size(); i++) {
                ViewValues start = unmatchedStart.valueAt(i);
                if (transition.isValidTarget(start.view)) {
                    transition.startValuesList.add(start);
                    transition.endValuesList.add(null);
                }
            }
            for (int i = 0; i < unmatchedEnd.size(); i++) {
                ViewValues end = unmatchedEnd.valueAt(i);
                if (transition.isValidTarget(end.view)) {
                    transition.endValuesList.add(end);
                    transition.startValuesList.add(null);
                }
            }

            // Cancel or drop running animators on this window whose values need a new transition
            SimpleArrayMap<Animator, ItemAnimatorListenerHost.AnimationInfo> runningAnimators =
                    ItemAnimatorListenerHost.getRunningAnimators();
            int animatorCount = runningAnimators.size();
            // Only animators recorded for the same window as this scene root are considered below.
            WindowToken windowId = new WindowToken(sceneRoot);
            // Walks backwards because entries may be removed from the map during the loop.
            for (int i = animatorCount - 1; i >= 0; i--) {
                Animator animator = runningAnimators.keyAt(i);
                if (animator != null) {
                    ItemAnimatorListenerHost.AnimationInfo info = runningAnimators.getOrDefault(animator, null);
                    if (info != null && info.view != null && windowId.equals(info.windowId)) {
                        ViewValues oldValues = info.values;
                        View view = info.view;
                        ViewValues currentStart = transition.getTransitionValues(view, true);
                        ViewValues currentEnd = transition.getMatchedTransitionValues(view, true);
                        // When the view has neither start values nor matched end values, its raw
                        // captured end values are compared instead.
                        if (currentStart == null && currentEnd == null) {
                            currentEnd = transition.endValues.viewValues.get(view);
                        }
                        // An animator whose old values require a new transition is dropped from
                        // the map if it never started, or cancelled if it is running or started.
                        if ((currentStart != null || currentEnd != null)
                                && info.transition.isTransitionRequired(oldValues, currentEnd)) {
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
            // Animators are built from the paired lists and then run, after conflicting ones have
            // been cleared away.
            transition.createAnimators(sceneRoot, transition.startValues, transition.endValues,
                    transition.startValuesList, transition.endValuesList);
            transition.runAnimators();
            return true;
        }
    }

}
