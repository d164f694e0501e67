/*
 * Tracks a fragment manager's fragments in two structures: an ordered list of added fragments and
 * a map from each fragment's mWho to its state manager. Deactivation keeps the map key with a null
 * value instead of removing it, so lookups must tell "absent" from "inactive" and
 * removeInactiveEntries later purges those keys. Retained fragments are kept in step with the
 * nonConfig view model when activated or deactivated, so nonConfig must be assigned before either
 * call reaches a retained fragment.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragmentStore {

    /**
     * Every insertion, removal and snapshot copy locks on this list itself.
     */
    public final ArrayList<Fragment> addedFragments = new ArrayList<>();
    /**
     * A key mapped to null marks a fragment made inactive whose entry has not yet been purged by
     * removeInactiveEntries.
     */
    public final HashMap<String, FragmentStateManager> activeFragments = new HashMap<>();
    public FragmentManagerViewModel nonConfig;

    /**
     * Returns null both for an unknown mWho and for an inactive entry.
     */
    public Fragment findFragmentByWho(String str) {
        FragmentStateManager stateManager = this.activeFragments.get(str);
        if (stateManager != null) {
            return stateManager.mFragment;
        }
        return null;
    }

    public void makeInactive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.mFragment;
        // The retained copy is dropped from the view model before the active entry is cleared.
        if (fragment.mRetainInstance) {
            this.nonConfig.removeRetainedFragment(fragment);
        }
        // The key is kept with a null value; the previous value shows whether the fragment was
        // active, and if it was not, the method returns before logging.
        if (this.activeFragments.put(fragment.mWho, null) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            String str = "Removed fragment from active set " + fragment;
        }
    }

    public void makeActive(FragmentStateManager fragmentStateManager) {
        FragmentManagerViewModel fragmentManagerViewModel;
        Fragment fragment = fragmentStateManager.mFragment;
        String who = fragment.mWho;
        // A second activation for the same mWho is ignored, so the first state manager stays in
        // the map.
        if (containsActive(who)) {
            return;
        }
        this.activeFragments.put(fragment.mWho, fragmentStateManager);
        // A retain-instance change made while detached is applied to the view model only now: set
        // adds the fragment to the retained map if absent, cleared removes it.
        if (fragment.mRetainInstanceChangedWhileDetached) {
            if (fragment.mRetainInstance) {
                fragmentManagerViewModel = this.nonConfig;
                // Once state has been saved, the retained map is left unchanged.
                if (fragmentManagerViewModel.mIsStateSaved) {
                    FragmentManager.isLoggingEnabled(2);
                } else if (!fragmentManagerViewModel.mRetainedFragments.containsKey(fragment.mWho)) {
                    fragmentManagerViewModel.mRetainedFragments.put(fragment.mWho, fragment);
                    if (FragmentManager.isLoggingEnabled(2)) {
                        String str2 = "Updating retained Fragments: Added " + fragment;
                    }
                }
            } else {
                this.nonConfig.removeRetainedFragment(fragment);
            }
            // The flag is reset so the same change is not applied again on a later activation.
            fragment.mRetainInstanceChangedWhileDetached = false;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            String str3 = "Added fragment to active set " + fragment;
        }
    }

    /**
     * The result holds a null for each inactive entry, in hash map iteration order.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : this.activeFragments.values()) {
            arrayList.add(stateManager != null ? stateManager.mFragment : null);
        }
        return arrayList;
    }

    /**
     * Depth-first search through this store and each active fragment's child fragment manager
     * store, skipping inactive entries; the first match in iteration order is returned, otherwise
     * null.
     */
    public Fragment findFragmentRecursive(String str) {
        Fragment findFragmentRecursive;
        for (FragmentStateManager stateManager : this.activeFragments.values()) {
            if (stateManager != null) {
                if (str.equals(stateManager.mFragment.mWho)) {
                    findFragmentRecursive = stateManager.mFragment;
                } else {
                    findFragmentRecursive = stateManager.mFragment.mChildFragmentManager.mFragmentStore.findFragmentRecursive(str);
                }
                if (findFragmentRecursive != null) {
                    return findFragmentRecursive;
                }
            }
        }
        return null;
    }

    /**
     * An empty store returns the shared immutable empty list; otherwise a copy taken under the
     * lock, so callers may iterate while the list changes.
     */
    public List<Fragment> getAddedFragments() {
        if (this.addedFragments.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList arrayList;
        synchronized (this.addedFragments) {
            arrayList = new ArrayList(this.addedFragments);
        }
        return arrayList;
    }

    public void removeInactiveEntries() {
        // Deletes every map entry whose value is null, i.e. all inactive entries at once.
        this.activeFragments.values().removeAll(Collections.singleton(null));
    }

    public FragmentStateManager getFragmentState(String str) {
        return this.activeFragments.get(str);
    }

    /**
     * Removing a fragment not in the list leaves the list as it is but still sets mAdded to false.
     */
    public void removeAdded(Fragment fragment) {
        synchronized (this.addedFragments) {
            this.addedFragments.remove(fragment);
        }
        fragment.mAdded = false;
    }

    /**
     * True only for an active entry; a null placeholder counts as not active.
     */
    public boolean containsActive(String str) {
        return this.activeFragments.get(str) != null;
    }

    /**
     * Adding the same fragment twice throws IllegalStateException; mAdded is set only after a
     * successful insertion.
     */
    public void addAdded(Fragment fragment) {
        if (!this.addedFragments.contains(fragment)) {
            synchronized (this.addedFragments) {
                this.addedFragments.add(fragment);
            }
            fragment.mAdded = true;
            return;
        }
        throw new IllegalStateException("Fragment already added: " + fragment);
    }

    /**
     * Unlike getActiveFragments, the result omits inactive entries.
     */
    public List<FragmentStateManager> getActiveStates() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : this.activeFragments.values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }
}
