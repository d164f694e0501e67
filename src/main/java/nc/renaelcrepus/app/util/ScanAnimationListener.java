/*
 * Continues the antivirus scan screen when an earlier animation ends. If the activity is still
 * alive and isFinishData is set, the scan results are applied at once. Otherwise a 25-second
 * linear animation runs from the current progress to 100. onScanProgressUpdate mirrors each value
 * into activity.progress and the percent TextView, and ScanCompleteListener handles the end of
 * that animator.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;

    /**
     * The animated value comes from ValueAnimator.ofInt, so it is cast to Integer; a null value
     * throws NullPointerException before any state changes.
     */
    public static final void onScanProgressUpdate(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        activity.progress = (Integer) value;
        TextView percentView = activity.percentView;
        if (percentView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // An animated value of 42 shows the text "42".
        percentView.setText(String.valueOf(activity.progress));
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});


        AntiVirusScanActivity current = this.activity;
        // Returns without touching views or starting animators once the activity is no longer
        // alive.
        if (!current.isAlive) {
            return;
        }

        if (current.isFinishData.get()) {
            AntiVirusScanActivity.applyScanResults(this.activity);
        } else {
            current = this.activity;
            // Starting from the current progress avoids a jump back. For example, progress 30
            // animates 30 to 100 across 25000 ms.
            ValueAnimator progressAnimator = ValueAnimator.ofInt(current.progress, 100);
            AntiVirusScanActivity target = this.activity;
            progressAnimator.setInterpolator(target.linearInterpolator);
            progressAnimator.setDuration(25000L);
            // The lambda and the listener both capture the same activity as target.
            progressAnimator.addUpdateListener((listener) -> { onScanProgressUpdate(target, listener); });
            progressAnimator.addListener(new ScanCompleteListener(target));
            // Stored on the activity first, then read back from that field before start.
            current.percentAnimator = progressAnimator;
            progressAnimator = this.activity.percentAnimator;
            if (progressAnimator != null) {
                progressAnimator.start();
            }
            current = this.activity;
            current.isFinishAnimation.set(true);
        }
    }

    public ScanAnimationListener(AntiVirusScanActivity activity) {
        super();
        this.activity = activity;
    }

}
