/*
 * Reports the end of a fragment's animation to a callback, together with the fragment and its
 * operation. The check, the clearing of the fragment's animating-away value and the callback all
 * run in a runnable posted to the container. The callback only fires while that value is non-null.
 * Clearing it first means a second end event, or a value already cleared elsewhere, reports
 * nothing.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.view.ViewGroup;
import android.view.animation.Animation;


public class FragmentAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final FragmentTransitions.FragmentCallback callback;
    public final AnimatedFragment fragment;
    public final FragmentOperation transaction;

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public FragmentAnimationListener(ViewGroup viewGroup, AnimatedFragment fragment2, FragmentTransitions.FragmentCallback fragmentCallback, FragmentOperation fragmentOperation) {
        this.container = viewGroup;
        this.fragment = fragment2;
        this.callback = fragmentCallback;
        this.transaction = fragmentOperation;
    }

    /**
     * Posting defers the work to a later turn of the container's message queue instead of running
     * it inside the animation's end dispatch.
     */
    public void onAnimationEnd(Animation animation) {
        this.container.post(new Runnable() {
            @Override
            public void run() {
                if (FragmentAnimationListener.this.fragment.getAnimatingAway() != null) {
                    FragmentAnimationListener.this.fragment.setAnimatingAway(null);
                    FragmentAnimationListener fragmentAnimationListener = FragmentAnimationListener.this;
                    fragmentAnimationListener.callback.onComplete(fragmentAnimationListener.fragment, fragmentAnimationListener.transaction);
                }
            }
        });
    }
}
