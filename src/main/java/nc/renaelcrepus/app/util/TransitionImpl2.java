/*
 * Base for a transition back end whose transitions are passed as plain Objects and handled by
 * subclasses through the abstract methods. The concrete helpers work only on the view tree. They
 * collect target views, map named views, compute on-screen bounds and temporarily swap transition
 * names between view lists. The swapped names are restored on the next pre-draw. runWhenReady runs
 * its action immediately unless a subclass overrides it.
 */
package nc.renaelcrepus.app.util;

import androidx.core.view.OneShotPreDrawListener;

import androidx.fragment.app.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class TransitionImpl2 {

    /**
     * Only entries appended by this call are expanded, and a child is added only if it has a
     * transition name. Example: an empty list, a named group A with a named child B and an unnamed
     * child C holding a named D gives [A, B]. D is never reached because C was not added. If the
     * view was already among the original entries, or has no name, the list stays unchanged.
     */
    public static void addTransitionTargets(List<View> list, View view) {
        int size = list.size();
        if (containsView(list, view, size)) {
            return;
        }
        if (Animations.getTransitionName(view) != null) {
            list.add(view);
        }
        for (int i = size; i < list.size(); i++) {
            View view2 = list.get(i);
            if (view2 instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view2;
                int childCount = viewGroup.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    if (!containsView(list, childAt, size) && childAt.getTransitionName() != null) {
                        list.add(childAt);
                    }
                }
            }
        }
    }

    /**
     * Compares by identity and checks only the first i entries, the part of the list that existed
     * before the current addition.
     */
    public static boolean containsView(List<View> list, View view, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            if (list.get(i2) == view) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract void setupSharedElements(Object transition, Object enterTransition, ArrayList<View> enterViews, Object exitTransition, ArrayList<View> exitViews, Object sharedElementsTransition, ArrayList<View> sharedElements);

    public abstract void beginTransition(ViewGroup sceneRoot, Object transition);

    public abstract void addTargetView(Object transition, View targetView, ArrayList<View> viewList);

    public void runWhenReady(Fragment fragment, Object o, FragmentOperation fragmentOperation, Runnable runnableItem) {
        runnableItem.run();
    }

    public abstract void setTransitionTargets(Object transition, ArrayList<View> toTargets);

    public abstract void excludeTarget(Object transition, View targetView);

    public abstract Object wrapTransition(Object trans);

    public abstract void addSharedTarget(Object transition, View sharedTarget);

    public abstract void removeTarget(Object transitionSet, View target);

    public abstract Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3);

    /**
     * Treats null the same as an empty list.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void setEpicenterRect(Object transition, Rect rewritablePhoto);

    public abstract void setEpicenterTargets(Object transition, View view,
                                             ArrayList<View> viewLis);

    /**
     * Leaves the rectangle untouched if the view is not laid out. Example: a 100x50 view at left
     * 10, top 20, in a parent at (0,0) scrolled down by 5, with identity matrices and the root at
     * screen (0,0), gives (10,15,110,65).
     */
    public void getBoundsOnScreen(View view, Rect acceptResponse) {
        if (!Animations.isLaidOut(view)) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        view.getMatrix().mapRect(rectF);
        rectF.offset((float) view.getLeft(), (float) view.getTop());
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View view2 = (View) parent;
            // Each ancestor's scroll is removed before its matrix and position apply, matching how
            // that ancestor draws its children.
            rectF.offset((float) (-view2.getScrollX()), (float) (-view2.getScrollY()));
            view2.getMatrix().mapRect(rectF);
            rectF.offset((float) view2.getLeft(), (float) view2.getTop());
            parent = view2.getParent();
        }
        int[] iArr = new int[2];
        view.getRootView().getLocationOnScreen(iArr);
        rectF.offset((float) iArr[0], (float) iArr[1]);
        acceptResponse.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    /**
     * Only views whose visibility is 0 (VISIBLE) count, and a hidden group skips its whole
     * subtree. Transition groups are added whole, other groups are searched recursively, and plain
     * views are added directly.
     */
    public void addValidTargets(ArrayList<View> arrayList, View view) {
        if (view.getVisibility() == 0) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.isTransitionGroup()) {
                    arrayList.add(viewGroup);
                } else {
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        addValidTargets(arrayList, viewGroup.getChildAt(i));
                    }
                }
            } else {
                arrayList.add(view);
            }
        }
    }

    /**
     * Index i runs over the size of the second list, so the first and third lists must be at least
     * that long. Each non-null name in the first list must map to an entry in the map. Example:
     * first list [a named "x"], third ["y"], second [b], map x to y. a loses its name and b takes
     * "x"; before the next draw b gets "y" back and a gets "x".
     */
    public void remapSharedElements(View view, ArrayList<View> arrayList, ArrayList<View> arrayList2, ArrayList<String> arrayList3, Map<String, String> map) {
        Map<String, String> map2 = map;
        int size = arrayList2.size();
        ArrayList arrayList4 = new ArrayList();
        for (int i = 0; i < size; i++) {
            View view2 = arrayList.get(i);
            String transitionName = Animations.getTransitionName(view2);
            arrayList4.add(transitionName);
            if (transitionName != null) {
                view2.setTransitionName(null);
                String str = map2.get(transitionName);
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        break;
                    } else if (str.equals(arrayList3.get(i2))) {
                        arrayList2.get(i2).setTransitionName(transitionName);
                        break;
                    } else {
                        i2++;
                    }
                }
            }
        }
        int count = size;
        final ArrayList<View> arrayList5 = arrayList;
        final ArrayList<View> arrayList6 = arrayList2;
        final ArrayList<String> arrayList7 = arrayList3;
        // Restores the original transition names once the view is about to draw
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    Animations.setTransitionName(arrayList6.get(i), arrayList7.get(i));
                    arrayList5.get(i).setTransitionName((String) arrayList4.get(i));
                }
            }
        };
        // Runs the restore once on the view's next pre-draw, then removes itself.
        OneShotPreDrawListener.add(view, r1);
    }

    /**
     * The returned names line up by index with the input and every view loses its name. This is
     * the shape remapSharedElements takes as its third list.
     */
    public ArrayList<String> captureTransitionNames(ArrayList<View> arrayList) {
        ArrayList<String> arrayList2 = new ArrayList<>();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            View view = arrayList.get(i);
            arrayList2.add(Animations.getTransitionName(view));
            view.setTransitionName(null);
        }
        return arrayList2;
    }

    /**
     * Hidden views and their whole subtrees are skipped. When two visible views share a name, the
     * one visited later replaces the earlier in the map.
     */
    public void mapNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == 0) {
            String transitionName = Animations.getTransitionName(view);
            if (transitionName != null) {
                map.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    mapNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    public abstract Object mergeTransitions(Object transition1, Object transition2, Object transition3);

    public abstract void replaceTargets(Object transition, ArrayList<View> in, ArrayList<View> out);

    public abstract void exchangeTargets(Object transition, ArrayList<View> in, ArrayList<View> out);
}
