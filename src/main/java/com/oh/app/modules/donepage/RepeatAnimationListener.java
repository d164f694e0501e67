/*
 * Chains the hexagon pulse cycles. Attached to each cycle's second hexagon animator, its end
 * either starts the next numbered cycle or, after the third, slides the center container out.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatAnimationListener extends AnimatorListenerAdapter {
    public final int count;
    public final DonePagePreActivity activity;

    public RepeatAnimationListener(int count, DonePagePreActivity activity) {
        this.count = count;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int count = this.count;
        // Counting starts at 1, so cycles 1, 2 and 3 run.
        if (count >= 3) {
            DonePagePreActivity.slideOutCenterContainer(this.activity);
        } else {
            DonePagePreActivity.startCycle(this.activity, count + 1);
        }

    }
}
