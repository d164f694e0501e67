package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;

    public static final void onScanProgressUpdate(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        activity.scanProgress = (Integer) value;
        TextView percentView = activity.percentView;
        if (percentView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        percentView.setText(String.valueOf(activity.scanProgress));
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});


        AntiVirusScanActivity current = this.activity;
        if (!current.isVisible) {
            return;
        }

        if (current.scanDataReady.get()) {
            AntiVirusScanActivity.onScanFinished(this.activity);
        } else {
            current = this.activity;
            ValueAnimator progressAnimator = ValueAnimator.ofInt(current.scanProgress, 100);
            AntiVirusScanActivity target = this.activity;
            progressAnimator.setInterpolator(target.interpolator);
            progressAnimator.setDuration(25000L);
            progressAnimator.addUpdateListener((listener) -> { onScanProgressUpdate(target, listener); });
            progressAnimator.addListener(new ScanCompleteListener(target));
            current.scanAnimator = progressAnimator;
            progressAnimator = this.activity.scanAnimator;
            if (progressAnimator != null) {
                progressAnimator.start();
            }
            current = this.activity;
            current.scanEnded.set(true);
        }
    }

    public ScanAnimationListener(AntiVirusScanActivity activity) {
        super();
        this.activity = activity;
    }

}
