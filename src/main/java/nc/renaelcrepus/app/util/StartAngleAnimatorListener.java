/*
 * Chains the two sweeps of a ScanView: as soon as the head's animator starts, secondAnimator
 * starts too, so the tail runs alongside it rather than after it ends.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.ScanView;

// The scan ring's head started its sweep: its tail follows.
public final class StartAngleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public StartAngleAnimatorListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        scanView.secondAnimator.start();
    }
}
