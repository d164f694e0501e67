/*
 * Children are kept in a list. Start and end values are captured by each child that accepts the
 * view, and animator creation goes to every child. Targets, pause and cancel are handed on to all
 * children as well as to the section itself. runAnimators either starts every child at once or
 * chains them so that each one's end starts the next, and clone copies the children too.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// A set of transitions run together (ordering 0) or one after another (ordering 1) as one transition.
public class Section extends ItemAnimatorListenerHost {
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    public ArrayList<ItemAnimatorListenerHost> transitions = new ArrayList<>();
    public int ordering = ORDERING_TOGETHER;

    public Section addTransition(ItemAnimatorListenerHost transition) {
        transitions.add(transition);
        return this;
    }

    public Section setOrdering(int ordering) {
        this.ordering = ordering;
        return this;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
     */
    public ItemAnimatorListenerHost getTransitionAt(int index) {
        return transitions.get(index);
    }

    @Override
    public void captureStartValues(ViewValues values) {
        for (ItemAnimatorListenerHost child : transitions) {
            if (child.isValidTarget(values.view)) {
                child.captureStartValues(values);
            }
        }
    }

    @Override
    public void captureEndValues(ViewValues values) {
        for (ItemAnimatorListenerHost child : transitions) {
            if (child.isValidTarget(values.view)) {
                child.captureEndValues(values);
            }
        }
    }

    @Override
    public void createAnimators(ViewGroup sceneRoot, ViewValuesMaps startValues, ViewValuesMaps endValues,
                                ArrayList<ViewValues> startValuesList, ArrayList<ViewValues> endValuesList) {
        for (ItemAnimatorListenerHost child : transitions) {
            child.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public void runAnimators() {
        // start() runs once here and once per child, and onFinished() runs once per child's end
        // plus once after launching, so with n children each runs n plus one times once all
        // children have ended.
        start();
        for (int i = 0; i < transitions.size(); i++) {
            final int next = i + 1;
            start();
            transitions.get(i).addListener(new TransitionListener() {
                @Override
                public void onTransitionEnd(ItemAnimatorListenerHost transition) {
                    // Removing the listener on its first end keeps a later run from stacking a
                    // second listener on the same child.
                    transition.removeListener(this);
                    // Ordering is read when the child ends: with three sequential children, child
                    // 0's end runs child 1, child 1's end runs child 2, and child 2's end stops
                    // because next is 3.
                    if (ordering == ORDERING_SEQUENTIAL && next < transitions.size()) {
                        transitions.get(next).runAnimators();
                    }
                    onFinished();
                }
            });
        }
        if (ordering == ORDERING_SEQUENTIAL) {
            if (!transitions.isEmpty()) {
                transitions.get(0).runAnimators();
            }
        } else {
            for (ItemAnimatorListenerHost child : transitions) {
                child.runAnimators();
            }
        }
        onFinished();
    }

    @Override
    public ItemAnimatorListenerHost addTarget(View target) {
        for (ItemAnimatorListenerHost child : transitions) {
            child.addTarget(target);
        }
        return super.addTarget(target);
    }

    @Override
    public ItemAnimatorListenerHost removeTarget(View target) {
        for (ItemAnimatorListenerHost child : transitions) {
            child.removeTarget(target);
        }
        return super.removeTarget(target);
    }

    @Override
    public void pause(View sceneRoot) {
        super.pause(sceneRoot);
        for (ItemAnimatorListenerHost child : transitions) {
            child.pause(sceneRoot);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        for (ItemAnimatorListenerHost child : transitions) {
            child.cancel();
        }
    }

    @Override
    public Section clone() {
        Section clone = (Section) super.clone();
        // super.clone() shares this list, so the clone gets a new one filled with cloned children;
        // otherwise both sections would run the same child objects.
        clone.transitions = new ArrayList<>();
        for (ItemAnimatorListenerHost child : transitions) {
            clone.addTransition(child.clone());
        }
        return clone;
    }
}
