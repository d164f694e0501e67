package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager$d;

public class FragmentAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final FragmentTransitionSupport.FragmentCallback callback;
    public final Fragment fragment;
    public final FragmentOperation transaction;

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public FragmentAnimationListener(ViewGroup viewGroup, Fragment fragment2, FragmentTransitionSupport.FragmentCallback fragmentCallback, FragmentOperation fragmentOperation) {
        this.container = viewGroup;
        this.fragment = fragment2;
        this.callback = fragmentCallback;
        this.transaction = fragmentOperation;
    }

    public void onAnimationEnd(Animation animation) {
        this.container.post(new Runnable() {
            @Override
            public void run() {
                if (FragmentAnimationListener.this.fragment.getAnimatingAway() != null) {
                    FragmentAnimationListener.this.fragment.setAnimatingAway(null);
                    FragmentAnimationListener fragmentAnimationListener = FragmentAnimationListener.this;
                    ((FragmentManager$d) fragmentAnimationListener.callback).㦡(fragmentAnimationListener.fragment, fragmentAnimationListener.transaction);
                }
            }
        });
    }
}
