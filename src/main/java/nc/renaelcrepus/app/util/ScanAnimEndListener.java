/*
 * Keeps ScanView's sweep animation looping. Each time the animator ends, it starts again while the
 * view's isRunning flag is set. Otherwise it is cancelled, the sweep angle is reset to zero, the
 * view redraws and the optional scan listener is told the scan finished. The view's animator must
 * be assigned before the first end event.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.center.clean.ScanView;

public final class ScanAnimEndListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    // Restarts the sweep while scanning; otherwise stops it, resets the angle and notifies the listener
    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ScanView view = this.scanView;
        // Restarting from the end callback forms the loop, which only stops once isRunning is
        // false at the moment a cycle ends.
        if (view.isRunning) {
            ValueAnimator valueAnimator = view.animator;
            if (valueAnimator != null) {
                valueAnimator.start();
            } else {
                // An unassigned animator throws here, so neither branch proceeds without one.
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ValueAnimator valueAnimator2 = view.animator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
                // The angle is reset before invalidate so that the next draw shows an empty sweep.
                this.scanView.sweepAngle = 0.0f;
                this.scanView.invalidate();
                ScanView.ScanListener listener = this.scanView.scanListener;
                if (listener != null) {
                    listener.onScanFinish();
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    public ScanAnimEndListener(ScanView scanView) {
        this.scanView = scanView;
    }
}
