package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Starts the fade-out of the scan screen when its progress bar is full. */
public final class WifiSecurityScanActivity$ProgressEndListener extends AnimatorListenerAdapter {
    public final ValueAnimator hideAnimator;

    public WifiSecurityScanActivity$ProgressEndListener(ValueAnimator hideAnimator) {
        this.hideAnimator = hideAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hideAnimator.start();
    }
}
