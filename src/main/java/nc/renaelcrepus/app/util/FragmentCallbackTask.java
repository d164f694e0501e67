/*
 * Wraps a fragment callback with its fragment and operation so it can be posted as a Runnable;
 * each run passes the three stored values to onComplete.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentCallbackTask implements Runnable {

    public final FragmentTransitions.FragmentCallback callback;
    public final Fragment fragment;
    public final FragmentOperation argument;

    public FragmentCallbackTask(FragmentTransitions.FragmentCallback callback, Fragment fragment, FragmentOperation argument) {
        this.callback = callback;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void run() {
        callback.onComplete(fragment, argument);
    }
}
