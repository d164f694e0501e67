/*
 * Sets its ImageView to VISIBLE (0) when the animator it listens to starts, so
 * createIconAnimator's delayed icons are shown again as their flight begins.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import nc.renaelcrepus.app.util.StringDecoder;

public final class ShowOnStartListener extends AnimatorListenerAdapter {
    public final ImageView view;

    public ShowOnStartListener(ImageView imageView) {
        this.view = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.view.setVisibility(0);
    }
}
