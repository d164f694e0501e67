/*
 * Records values for the start scene and then the end scene through captureValues, builds
 * animators with createAnimators from start and end lists paired by index, and starts them with
 * runAnimators; pause, resume and cancel then act on those animators. Each animator is kept in a
 * per-thread map shared by all instances, keyed to an AnimationInfo that names its transition and
 * window, which lets pause and resume pick out their own animators. numInstances counts start
 * calls against onFinished calls, so onTransitionStart fires when the count rises from 0, and
 * onTransitionEnd, which also clears the captured values, fires when it falls back to 0.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Map;

// A transition: captures values of its target views before and after a scene change, makes animators
// for the views whose values changed (createAnimator) and runs them, telling its listeners as it goes.
public class ItemAnimatorListenerHost implements Cloneable {

    // Match by name, then by view instance, then by id, then by item id.
    public static final int[] DEFAULT_MATCH_ORDER = {2, 1, 3, 4};

    /**
     * There is one map per thread, shared by every instance on that thread; getRunningAnimators
     * creates it on first use.
     */
    private static final ThreadLocal<ArrayMap<Animator, AnimationInfo>> runningAnimators = new ThreadLocal<>();

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    public interface TransitionListener {
        default void onTransitionStart(ItemAnimatorListenerHost transition) {
        }

        default void onTransitionEnd(ItemAnimatorListenerHost transition) {
        }

        default void onTransitionCancel(ItemAnimatorListenerHost transition) {
        }

        default void onTransitionPause(ItemAnimatorListenerHost transition) {
        }

        default void onTransitionResume(ItemAnimatorListenerHost transition) {
        }
    }

    // Also told about each animator the transition runs.
    public interface Listener extends TransitionListener {
        /**
         * runAnimators reports each animator's start, cancel, repeat and end through
         * notifyAnimation, which calls these only on listeners that implement this interface.
         */
        void onAnimationCancel(ItemAnimatorListenerHost host);

        void onAnimationEnd(ItemAnimatorListenerHost host);

        void onAnimationRepeat(ItemAnimatorListenerHost host);

        void onAnimationStart(ItemAnimatorListenerHost host);
    }

    public abstract static class EpicenterCallback {
        public abstract Rect onGetEpicenter(ItemAnimatorListenerHost transition);
    }

    // What is known of a running animator: its view, the window it runs in and the values it animates to.
    public static class AnimationInfo {
        public final View view;
        public final WindowToken windowId;
        public final ViewValues values;
        /**
         * Lets pause and resume pick out this instance's animators from the shared map.
         */
        public final ItemAnimatorListenerHost transition;

        public AnimationInfo(View view, WindowToken windowId, ViewValues values, ItemAnimatorListenerHost transition) {
            this.view = view;
            this.windowId = windowId;
            this.values = values;
            this.transition = transition;
        }
    }

    /**
     * Each notify loop iterates over a copy of this list, so a callback may add or remove
     * listeners.
     */
    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    /**
     * When all four filters are empty, every view counts as a target (see isValidTarget).
     */
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<Integer> targetIds = new ArrayList<>();
    public ArrayList<String> targetNames = new ArrayList<>();
    public ArrayList<Class<?>> targetTypes = new ArrayList<>();
    /**
     * Filled by capture, and cleared by forceToEnd and when the transition ends.
     */
    public ViewValuesMaps startValues = new ViewValuesMaps();
    public ViewValuesMaps endValues = new ViewValuesMaps();
    /**
     * Entry i of each list is read as a pair by getMatchedTransitionValues; nothing in this class
     * assigns them except clone, which sets them to null.
     */
    public ArrayList<ViewValues> startValuesList;
    public ArrayList<ViewValues> endValuesList;
    public int[] matchOrder = DEFAULT_MATCH_ORDER;
    // Animators made by createAnimators and not started yet, and those running now.
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<Animator> activeAnimators = new ArrayList<>();
    public EpicenterCallback epicenterCallback;
    /**
     * numInstances counts start calls not yet matched by onFinished; ended becomes true when that
     * count drops to 0.
     */
    public int numInstances;
    public boolean ended;

    public static ArrayMap<Animator, AnimationInfo> getRunningAnimators() {
        ArrayMap<Animator, AnimationInfo> map = runningAnimators.get();
        if (map == null) {
            map = new ArrayMap<>();
            runningAnimators.set(map);
        }
        return map;
    }

    // Override to record the view's values before the change.
    public void captureStartValues(ViewValues values) {
    }

    // Override to record the view's values after the change.
    public void captureEndValues(ViewValues values) {
    }

    // Override to animate one view between its start and end values (either may be null).
    public Animator createAnimator(ViewGroup sceneRoot, ViewValues startValues, ViewValues endValues) {
        return null;
    }

    public ItemAnimatorListenerHost addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public ItemAnimatorListenerHost removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public ItemAnimatorListenerHost addTarget(View target) {
        targets.add(target);
        return this;
    }

    public ItemAnimatorListenerHost removeTarget(View target) {
        targets.remove(target);
        return this;
    }

    public void setEpicenterCallback(EpicenterCallback callback) {
        epicenterCallback = callback;
    }

    public boolean isValidTarget(View view) {
        // With no filter at all, every view passes; otherwise a view passes if any one filter
        // matches its id, the instance itself, its transition name or its type.
        if (targetIds.isEmpty() && targets.isEmpty() && targetNames.isEmpty() && targetTypes.isEmpty()) {
            return true;
        }
        if (targetIds.contains(view.getId()) || targets.contains(view)) {
            return true;
        }
        String name = ViewCompat.getTransitionName(view);
        if (name != null && targetNames.contains(name)) {
            return true;
        }
        for (Class<?> type : targetTypes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    // Captures the values of the scene's target views as the start (or end) scene.
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        // The side being captured is cleared first, so values from an earlier pass don't mix in.
        forceToEnd(start);
        // Names and types can only be matched by visiting every view, so any such filter, or
        // having neither an id nor an instance filter, walks the whole hierarchy; otherwise only
        // the listed ids and views are captured.
        if ((targetIds.isEmpty() && targets.isEmpty()) || !targetNames.isEmpty() || !targetTypes.isEmpty()) {
            captureHierarchy(sceneRoot, start);
            return;
        }
        for (int id : targetIds) {
            View view = sceneRoot.findViewById(id);
            // findViewById returns null for an id not found under sceneRoot, and that id is
            // skipped; listed views are captured whether or not they are under sceneRoot.
            if (view != null) {
                capture(view, start);
            }
        }
        for (View view : targets) {
            capture(view, start);
        }
    }

    public void setupStartEnd(ViewGroup sceneRoot, boolean start) {
        captureValues(sceneRoot, start);
    }

    // Clears the values captured for the start (or end) scene.
    public void forceToEnd(boolean start) {
        if (start) {
            startValues.clear();
        } else {
            endValues.clear();
        }
    }

    /**
     * Children are visited even when the group itself is not a target, so a target nested inside a
     * non-target is still found.
     */
    private void captureHierarchy(View view, boolean start) {
        if (isValidTarget(view)) {
            capture(view, start);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureHierarchy(group.getChildAt(i), start);
            }
        }
    }

    private void capture(View view, boolean start) {
        // The hook fills the values before they are stored; every view goes into viewValues, but
        // views with no id are left out of idValues and views with no transition name out of
        // nameValues.
        ViewValues values = new ViewValues(view);
        if (start) {
            captureStartValues(values);
        } else {
            captureEndValues(values);
        }
        ViewValuesMaps maps = start ? startValues : endValues;
        maps.viewValues.put(view, values);
        if (view.getId() != View.NO_ID) {
            maps.idValues.put(view.getId(), view);
        }
        String name = ViewCompat.getTransitionName(view);
        if (name != null) {
            maps.nameValues.put(name, view);
        }
    }

    public ViewValues getTransitionValues(View view, boolean start) {
        return (start ? startValues : endValues).viewValues.get(view);
    }

    // The values the view was paired with in the other scene.
    public ViewValues getMatchedTransitionValues(View view, boolean viewInStart) {
        // Finds the view's index in its own scene's list and returns the entry at that index in
        // the other list; for example, a view at index 2 of startValuesList gives
        // endValuesList.get(2), which may be null, and the result is null when either list is
        // unset or the view is absent.
        ArrayList<ViewValues> lookIn = viewInStart ? startValuesList : endValuesList;
        ArrayList<ViewValues> other = viewInStart ? endValuesList : startValuesList;
        if (lookIn == null || other == null) {
            return null;
        }
        for (int i = 0; i < lookIn.size(); i++) {
            ViewValues values = lookIn.get(i);
            if (values != null && values.view == view) {
                return other.get(i);
            }
        }
        return null;
    }

    public boolean isTransitionRequired(ViewValues startValues, ViewValues endValues) {
        // Only the keys of the start values are compared, so a key present only in the end values
        // does not count; for example, alpha 1.0 against 0.5 gives true, while a null start value
        // with the key absent at the end counts as equal.
        if (startValues == null || endValues == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : startValues.values.entrySet()) {
            Object end = endValues.values.get(entry.getKey());
            if (entry.getValue() == null ? end != null : !entry.getValue().equals(end)) {
                return true;
            }
        }
        return false;
    }

    // Makes an animator for each pair of start and end values that changed.
    public void createAnimators(ViewGroup sceneRoot, ViewValuesMaps startValues, ViewValuesMaps endValues,
                                ArrayList<ViewValues> startValuesList, ArrayList<ViewValues> endValuesList) {
        // endValuesList must have at least as many entries as startValuesList, since entry i is
        // read for each start index.
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        WindowToken windowId = new WindowToken(sceneRoot);
        for (int i = 0; i < startValuesList.size(); i++) {
            ViewValues start = startValuesList.get(i);
            ViewValues end = endValuesList.get(i);
            if (start == null && end == null) {
                continue;
            }
            // A pair with one side null always reaches createAnimator, while a pair with both
            // sides does so only when some value differs.
            if (start != null && end != null && !isTransitionRequired(start, end)) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                View view = end != null ? end.view : start.view;
                // Registering the animator in the shared map is what runAnimators checks before
                // starting it; the info records the end values, which may be null.
                running.put(animator, new AnimationInfo(view, windowId, end, this));
                animators.add(animator);
            }
        }
    }

    // Starts the animators made by createAnimators.
    public void runAnimators() {
        // The outer start and onFinished pair keeps numInstances above 0 during the loop, so an
        // animator that ends at once cannot end the transition early; for example, two animators
        // give 3 after the loop and 2 after the final onFinished, then 0 once both end, and with
        // no animators the transition starts and ends immediately.
        start();
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (Animator animator : animators) {
            // An animator removed from the shared map before this point is skipped and never
            // counted.
            if (running.containsKey(animator)) {
                start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        activeAnimators.add(animation);
                        notifyAnimation(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        notifyAnimation(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        notifyAnimation(2);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        running.remove(animation);
                        activeAnimators.remove(animation);
                        notifyAnimation(3);
                        // The listener is removed after the end, so a restarted animator does not
                        // lower numInstances a second time.
                        animation.removeListener(this);
                        onFinished();
                    }
                });
                animator.start();
            }
        }
        // Cleared so that a later runAnimators does not start these animators again.
        animators.clear();
        onFinished();
    }

    /**
     * Event 0 is start, 1 is cancel, 2 is repeat and any other value is end; only Listener
     * implementations receive these events.
     */
    private void notifyAnimation(int event) {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            if (!(listener instanceof Listener)) {
                continue;
            }
            Listener l = (Listener) listener;
            if (event == 0) {
                l.onAnimationStart(this);
            } else if (event == 1) {
                l.onAnimationCancel(this);
            } else if (event == 2) {
                l.onAnimationRepeat(this);
            } else {
                l.onAnimationEnd(this);
            }
        }
    }

    public void start() {
        // ended is reset only on the first start of a run.
        if (numInstances == 0) {
            for (TransitionListener listener : new ArrayList<>(listeners)) {
                listener.onTransitionStart(this);
            }
            ended = false;
        }
        numInstances++;
    }

    // Ends one running part; when none is left, tells the listeners the transition ended.
    public void onFinished() {
        // Each call must pair with an earlier start; at 0, the captured start and end values are
        // dropped.
        numInstances--;
        if (numInstances == 0) {
            for (TransitionListener listener : new ArrayList<>(listeners)) {
                listener.onTransitionEnd(this);
            }
            startValues.clear();
            endValues.clear();
            ended = true;
        }
    }

    // Pauses this transition's animators that run in the scene root's window.
    public void pause(View sceneRoot) {
        // An ended transition ignores this; otherwise only this instance's animators whose window
        // token equals one built from sceneRoot are paused, and listeners are told even when none
        // matched.
        if (ended) {
            return;
        }
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        WindowToken windowId = new WindowToken(sceneRoot);
        for (int i = running.size() - 1; i >= 0; i--) {
            AnimationInfo info = running.valueAt(i);
            if (info.view != null && info.transition == this && windowId.equals(info.windowId)) {
                running.keyAt(i).pause();
            }
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionPause(this);
        }
    }

    // Resumes this transition's animators that were paused in the scene root's window.
    public void resume(View sceneRoot) {
        // Same matching as pause, and listeners hear onTransitionResume even when nothing was
        // paused.
        if (ended) {
            return;
        }
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        WindowToken windowId = new WindowToken(sceneRoot);
        for (int i = running.size() - 1; i >= 0; i--) {
            AnimationInfo info = running.valueAt(i);
            if (info.view != null && info.transition == this && windowId.equals(info.windowId)) {
                running.keyAt(i).resume();
            }
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionResume(this);
        }
    }

    public void cancel() {
        // Only started animators are cancelled, while those not yet run stay in animators; a
        // cancel ends the animator, whose end callback removes it from activeAnimators, so the
        // loop runs backwards.
        for (int i = activeAnimators.size() - 1; i >= 0; i--) {
            activeAnimators.get(i).cancel();
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionCancel(this);
        }
    }

    @Override
    public ItemAnimatorListenerHost clone() {
        try {
            ItemAnimatorListenerHost clone = (ItemAnimatorListenerHost) super.clone();
            clone.listeners = new ArrayList<>(listeners);
            clone.targets = new ArrayList<>(targets);
            clone.targetIds = new ArrayList<>(targetIds);
            clone.targetNames = new ArrayList<>(targetNames);
            clone.targetTypes = new ArrayList<>(targetTypes);
            clone.animators = new ArrayList<>();
            clone.activeAnimators = new ArrayList<>();
            clone.startValues = new ViewValuesMaps();
            clone.endValues = new ViewValuesMaps();
            clone.startValuesList = null;
            clone.endValuesList = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
