package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.view.View;

import androidx.fragment.app.Fragment;

// A fragment that keeps the view and the animator of its running exit animation.
public class AnimatedFragment extends Fragment {
    private View animatingAway;
    private Animator animator;

    public View getAnimatingAway() {
        return animatingAway;
    }

    public void setAnimatingAway(View view) {
        animatingAway = view;
    }

    public Animator getAnimator() {
        return animator;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }
}
