/*
 * Adapts a fragment transition interface to ItemAnimatorListenerHost transitions. Section serves
 * as a container whose children are reached through transitions and getTransitionAt. Methods take
 * plain Object arguments and cast them, so callers must pass objects for which canHandle returns
 * true. setTransitionTargets and exchangeTargets recurse into Section children and edit only
 * leaves whose id, name and type target collections are all empty. beginTransition marks the scene
 * root in TransitionManager.pendingViews and pauses that root's running transitions, and it leaves
 * the run to a PreDrawListener attached to the root.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;
import androidx.transition.Scene;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class FragmentTransitionHelper extends TransitionImpl2
{
	// Targets the transition at the fragment's shown views other than the shared elements; returns those views.
	public static ArrayList<View> prepareTransitionTargets(TransitionImpl2 impl, Object transition, Fragment fragment,
			ArrayList<View> sharedElements, View nonExistentView) {
		ArrayList<View> views = new ArrayList<>();
		View root = fragment.getView();
		if (root != null) {
			impl.addValidTargets(views, root);
		}
		if (sharedElements != null) {
			views.removeAll(sharedElements);
		}
		// The placeholder view is appended only when real targets remain, so the returned list
		// includes it. With an empty list the transition's targets are not touched.
		if (!views.isEmpty()) {
			views.add(nonExistentView);
			impl.setTransitionTargets(transition, views);
		}
		return views;
	}

	@Override
	public boolean canHandle(Object object) {
		// Every other method casts its Object arguments on the assumption that this check passed.
		// A Section counts, since it is used as an ItemAnimatorListenerHost.
		return object instanceof ItemAnimatorListenerHost;
	}

	@Override
	public Object cloneTransition(Object value) {
		return value != null ? ((ItemAnimatorListenerHost) value).clone() : null;
	}

	@Override
	public Object wrapTransition(Object object) {
		if (object == null) {
			return null;
		}
		// Even a single transition comes back inside a new Section, and null stays null.
		Section set = new Section();
		set.addTransition((ItemAnimatorListenerHost) object);
		return set;
	}

	@Override
	public Object mergeTransitionsTogether(Object fromExit, Object fromEnter, Object fromShared) {
		// The second argument is used as the shared-element transition and the third as the enter
		// transition, whatever the parameter names say.
		ItemAnimatorListenerHost exitTransition = (ItemAnimatorListenerHost) fromExit;
		ItemAnimatorListenerHost sharedElementTransition = (ItemAnimatorListenerHost) fromEnter;
		ItemAnimatorListenerHost enterTransition = (ItemAnimatorListenerHost) fromShared;
		ItemAnimatorListenerHost transition = null;

		// When both exist they go into one Section with ordering set to 1. Otherwise whichever of
		// the two is non-null is used on its own.
		if (exitTransition != null && sharedElementTransition != null) {
			Section set = new Section();
			set.addTransition(exitTransition);
			set.addTransition(sharedElementTransition);
			set.setOrdering(1);
			transition = set;
		} else if (exitTransition != null) {
			transition = exitTransition;
		} else if (sharedElementTransition != null) {
			transition = sharedElementTransition;
		}

		// The enter transition joins the result in a new Section with default ordering. For
		// example, exit plus enter gives Section[exit, enter]. If all three are null, null is
		// returned.
		if (enterTransition != null) {
			Section set = new Section();
			if (transition != null) {
				set.addTransition(transition);
			}
			set.addTransition(enterTransition);
			transition = set;
		}

		return transition;
	}

	@Override
	public Object mergeTransitions(Object fromExit, Object fromEnter, Object fromShared) {
		// Unlike mergeTransitionsTogether, this always returns a Section with no ordering set. The
		// Section is empty when all three arguments are null.
		Section transition = new Section();
		if (fromExit != null) {
			transition.addTransition((ItemAnimatorListenerHost) fromExit);
		}
		if (fromEnter != null) {
			transition.addTransition((ItemAnimatorListenerHost) fromEnter);
		}
		if (fromShared != null) {
			transition.addTransition((ItemAnimatorListenerHost) fromShared);
		}
		return transition;
	}

		@Override
	public void setEpicenterTargets(Object transitionObject, final View view, final ArrayList<View> views) {
		((ItemAnimatorListenerHost) transitionObject).addListener(new ItemAnimatorListenerHost.TransitionListener() {
			@Override public void onTransitionStart(ItemAnimatorListenerHost transition) {

			}

			@Override public void onTransitionEnd(ItemAnimatorListenerHost animation) {
				// The listener removes itself so it does not fire again. The view list is read
				// only when the transition ends, so changes made to it before then take effect.
				animation.removeListener(this);
				view.setVisibility(View.GONE);
				int count = views.size();
				for (int i = 0; i < count; i++) {
					views.get(i).setVisibility(View.VISIBLE);
				}
			}

			@Override public void onTransitionCancel(ItemAnimatorListenerHost transition) {

			}

			@Override public void onTransitionPause(ItemAnimatorListenerHost transition) {

			}

			@Override public void onTransitionResume(ItemAnimatorListenerHost transition) {

			}
		});
	}

	@Override
	public void setupSharedElements(
			Object fragment1Object,
			Object exit, ArrayList<View> exitViews,
			Object enter, ArrayList<View> enterViews,
			Object shared, ArrayList<View> sharedViews) {
		((ItemAnimatorListenerHost) fragment1Object).addListener(new NoOpListener() {
			@Override
			public void onTransitionStart(ItemAnimatorListenerHost transition) {
				// toViews is null, so each non-null transition only drops these views from its
				// targets when the outer transition starts, and adds nothing.
				if (exit != null) {
					exchangeTargets(exit, exitViews, null);
				}
				if (enter != null) {
					exchangeTargets(enter, enterViews, null);
				}
				if (shared != null) {
					exchangeTargets(shared, sharedViews, null);
				}
			}

			@Override
			public void onTransitionEnd(ItemAnimatorListenerHost transition) {
				transition.removeListener(this);
			}
		});
	}

	@Override
	public void setEpicenterRect(Object transitionObject, final Rect epicenter) {
		final ItemAnimatorListenerHost transition = (ItemAnimatorListenerHost) transitionObject;
		if (transition != null) {
			transition.setEpicenterCallback(new ItemAnimatorListenerHost.EpicenterCallback() {
				@Override
				public Rect onGetEpicenter(ItemAnimatorListenerHost transition) {
					// A null or empty rect yields no epicenter rather than a zero-size one. The
					// rect is read each time the callback runs, so later changes to it are seen.
					if (epicenter == null || epicenter.isEmpty()) {
						return null;
					}
					return epicenter;
				}
			});
		}
	}

	@Override
	public void addTargetView(Object _transition, View v, ArrayList<View> views) {
		// The transition must be a Section. Its own target list is rebuilt from the views, then v
		// is appended to both that list and the caller's list before targets are applied to every
		// leaf.
		final Section set = (Section) _transition;
		final List<View> targets = set.targets;
		targets.clear();
		final int count = views.size();
		for (int i = 0; i < count; i++) {
			final View found = views.get(i);
			TransitionImpl2.addTransitionTargets(targets, found);
		}
		targets.add(v);
		views.add(v);
		setTransitionTargets(set, views);
	}

	public static boolean hasNoTargets(ItemAnimatorListenerHost t) {
		// Returns true when any id, name or type target collection is non-empty. Callers negate it
		// to find leaves that rely only on view targets.
		return !TransitionImpl2.isEmpty(t.targetIds) || !TransitionImpl2.isEmpty(t.targetNames)
				|| !TransitionImpl2.isEmpty(t.targetTypes);
	}

	@Override
	public void setTransitionTargets(Object transitionObject, ArrayList<View> views) {
		final ItemAnimatorListenerHost transition = (ItemAnimatorListenerHost) transitionObject;
		if (transition == null) {
			return;
		}
		if (transition instanceof Section) {
			Section set = (Section) transition;
			int count = set.transitions.size();
			for (int i = 0; i < count; i++) {
				setTransitionTargets(set.getTransitionAt(i), views);
			}
		} else if (!hasNoTargets(transition)) {
			// Views are added only to a leaf with no view targets yet, so a leaf that already
			// lists views keeps exactly those.
			if (TransitionImpl2.isEmpty(transition.targets)) {
				int count = views.size();
				for (int i = 0; i < count; i++) {
					transition.addTarget(views.get(i));
				}
			}
		}
	}

	@Override
	public void addSharedTarget(Object _transition, View view) {
		if (_transition != null) {
			((ItemAnimatorListenerHost) _transition).addTarget(view);
		}
	}

	@Override
	public void beginTransition(ViewGroup sceneRoot, Object transitionObject) {
		ItemAnimatorListenerHost desiredTransition = (ItemAnimatorListenerHost) transitionObject;
		final ViewGroup sceneRootKey = sceneRoot;
		// A root that is already pending or not yet laid out is skipped entirely. So a second call
		// before the next pre-draw does nothing.
		if (!TransitionManager.pendingViews.contains(sceneRootKey) && ViewAnimatorFactory.isLaidOut(sceneRoot)) {
			TransitionManager.pendingViews.add(sceneRootKey);

			if (desiredTransition == null) {
				desiredTransition = TransitionManager.defaultTransition;
			}
			// All later steps use the clone, not the passed-in or default object.
			desiredTransition = desiredTransition.clone();
			ArrayList<ItemAnimatorListenerHost> previousRunningTransitions =
					(ArrayList) TransitionManager.getRunningTransitions().getOrDefault(sceneRoot, null);
			// Transitions already running on this root are paused before the new one is set up.
			if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
				for (ItemAnimatorListenerHost runningTransition : previousRunningTransitions) {
					runningTransition.pause(sceneRootKey);
				}
			}
			if (desiredTransition != null) {
				desiredTransition.setupStartEnd(sceneRootKey, true);
			}
			// a scene still attached to this root is exited first
			Scene scene = (Scene) sceneRootKey.getTag(R.id.transition_current_scene);
			if (scene != null) {
				scene.exit();
			}
			sceneRootKey.setTag(R.id.transition_current_scene, null);
			if (desiredTransition != null) {
				// One listener object is registered for both attach-state changes and pre-draw on
				// the root; the transition is run from there, not here.
				TransitionManager.PreDrawListener listener = new TransitionManager.PreDrawListener(desiredTransition, sceneRootKey);
				sceneRootKey.addOnAttachStateChangeListener(listener);
				sceneRootKey.getViewTreeObserver().addOnPreDrawListener(listener);
			}
		}

	}

	@Override
	public void exchangeTargets(Object _transition, ArrayList<View> fromViews, ArrayList<View> toViews) {
		final ItemAnimatorListenerHost transition = (ItemAnimatorListenerHost) _transition;
		if (transition instanceof Section) {
			final Section set = (Section) transition;
			final int count = set.transitions.size();
			for (int i = 0; i < count; i++) {
				exchangeTargets(set.getTransitionAt(i), fromViews, toViews);
			}
		} else if (!hasNoTargets(transition)) {
			List<View> targets = transition.targets;
			// Targets are swapped only when the leaf's targets match fromViews in size and
			// content. For example, targets [a,b] match fromViews [b,a], but targets [a,b,c] do
			// not.
			if (targets.size() == fromViews.size() && targets.containsAll(fromViews)) {
				// A null toViews adds nothing, so the call then only removes the fromViews
				// targets.
				final int targetCount = toViews == null ? 0 : toViews.size();
				for (int i = 0; i < targetCount; i++) {
					transition.addTarget(toViews.get(i));
				}
				for (int i = fromViews.size() - 1; i >= 0; i--) {
					transition.removeTarget(fromViews.get(i));
				}
			}
		}
	}

	@Override
	public void removeTarget(Object transition, View view) {
		if (transition != null) {
			((ItemAnimatorListenerHost) transition).removeTarget(view);
		}
	}

	@Override
	public void replaceTargets(Object _transition, ArrayList<View> barNames, ArrayList<View> fooNames) {
		// The cast requires a Section. Its own target list is replaced with the new views, while
		// exchangeTargets recurses into its child transitions rather than reading that list.
		final ItemAnimatorListenerHost transition = (Section) _transition;
		if (transition != null) {
			transition.targets.clear();
			transition.targets.addAll(fooNames);
			exchangeTargets(transition, barNames, fooNames);
		}
	}

	@Override
	public void excludeTarget(Object _transition, View view) {
		if (view != null) {
			final ItemAnimatorListenerHost transition = (ItemAnimatorListenerHost) _transition;
			final Rect bounds = new Rect();
			// The view's screen bounds are captured once, at call time, and returned as the
			// epicenter on every later request. A null view changes nothing.
			getBoundsOnScreen(view, bounds);
			transition.setEpicenterCallback(new ItemAnimatorListenerHost.EpicenterCallback() {
				@Override
				public Rect onGetEpicenter(ItemAnimatorListenerHost transition) {
					return bounds;
				}
			});
		}
	}
}
