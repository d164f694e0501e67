package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.ScanView;

// The scan ring's tail finished its sweep: another sweep while scanning, else the scan has ended.
public final class EndAngleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public EndAngleAnimatorListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (scanView.scanning) {
            scanView.firstAnimator.start();
        } else if (scanView.scanListener != null) {
            scanView.scanListener.onScanEnd();
        }
    }
}
