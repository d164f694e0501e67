/*
 * Animator listener that makes one icon view visible when its animation starts. Cancel, end and
 * repeat only check the animator for null. PhoneBoostScanActivity.animateIconIn attaches one to
 * each icon's show animator.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class IconShowListener implements Animator.AnimatorListener {
    public final AppCompatImageView view;

    public IconShowListener(final AppCompatImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 is View.VISIBLE. Doing this at start rather than when the listener is built keeps the
        // icon at its earlier visibility for the whole start delay.
        this.view.setVisibility(0);
    }
}
