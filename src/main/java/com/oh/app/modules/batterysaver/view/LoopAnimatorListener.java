/*
 * Chains the per-image loop: when the loop animation ends, it advances a counter shared with the
 * enter animation's listener. It then either replays the enter set for the next bitmap or reports
 * that every bitmap has been shown.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;

import java.util.List;

import nc.renaelcrepus.app.util.IntWrapper;

public final class LoopAnimatorListener extends AnimatorListenerAdapter {
    public final IntWrapper counter;
    public final List<Bitmap> bitmaps;
    public final AnimatorSet animatorSet;
    public final OptimizeBottomView view;

    public LoopAnimatorListener(IntWrapper counter, List<Bitmap> bitmaps, AnimatorSet animatorSet, OptimizeBottomView view) {
        this.counter = counter;
        this.bitmaps = bitmaps;
        this.animatorSet = animatorSet;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IntWrapper index = this.counter;
        // The counter is incremented before the comparison, so going from 2 to 3 with three
        // bitmaps ends the sequence instead of restarting it.
        ++index.value;
        if (this.counter.value < this.bitmaps.size()) {
            this.animatorSet.start();
        } else {
            OptimizeBottomView.OptimizeListener listener = this.view.listener;
            if (listener != null) {
                listener.onSequenceComplete();
            }
        }

    }
}
