/*
 * Listener for one item's removal animation, which ListItemAnimator runs with a
 * ViewPropertyAnimator. On cancel it resets each translation axis that had a nonzero delta, so a
 * reused view keeps no offset. On end it detaches itself, reports the removal finished, drops the
 * holder from removeAnimations, and then calls dispatchAnimationsFinished. Android calls
 * onAnimationEnd after onAnimationCancel, so a cancelled animation gets both steps.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final ListItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;


    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes that moved are reset; for example, deltaX 0 with deltaY 50 resets only
        // translationY.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0f);
        }

        if (this.deltaY != 0) {
            this.view.setTranslationY(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A view's ViewPropertyAnimator is reused for later animations, so clearing the listener
        // keeps this one from firing for them.
        this.animation.setListener(null);
        this.itemAnimator.dispatchRemoveFinished(this.holder);
        // The holder leaves removeAnimations before dispatchAnimationsFinished is called.
        this.itemAnimator.removeAnimations.remove(this.holder);
        this.itemAnimator.dispatchAnimationsFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ListItemAnimator itemAnimatorBase = this.itemAnimator;
        if (itemAnimatorBase == null) {
            throw null;
        }
    }

    public ViewAnimatorListener(ListItemAnimator itemAnimator, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        super();
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }


}
