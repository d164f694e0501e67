/*
 * Hides a LineDownView line once its animator finishes, so onDraw stops painting it. The other
 * callbacks only null-check their argument.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.Animator;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class HideOnEndListener implements Animator.AnimatorListener {

    /**
     * The particle is shared with the animator and the view, and this listener mutates it.
     */
    public final LineDownView.LineParticle line;

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.line.visible = false;
    }

    public HideOnEndListener(LineDownView.LineParticle line) {
        this.line = line;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
