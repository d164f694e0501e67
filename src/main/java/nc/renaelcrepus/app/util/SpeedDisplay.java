package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/** Shows a speed (bytes per second) as a number label and a unit label, in KB/s or MB/s. */
public final class SpeedDisplay {
    private static final long MEGA = 1024L * 1024L;

    public final TextView numberLabel;
    public final TextView unitLabel;
    private long shownSpeed;
    private ValueAnimator animator;

    public SpeedDisplay(TextView numberLabel, TextView unitLabel) {
        this.numberLabel = numberLabel;
        this.unitLabel = unitLabel;
        show(0L);
    }

    /** Counts from the speed shown to the new one; with immediate, shows the new one at once. */
    public final void setSpeed(long speed, boolean immediate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (immediate || speed == shownSpeed) {
            show(speed);
            return;
        }
        animator = ValueAnimator.ofFloat(shownSpeed, speed);
        animator.setDuration(100L);
        animator.addUpdateListener(animation -> show((long) (float) (Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void show(long speed) {
        shownSpeed = speed;
        if (speed < MEGA) {
            numberLabel.setText(String.valueOf(speed / 1024L));
            unitLabel.setText("KB/s");
        } else {
            numberLabel.setText(String.format(Locale.US, "%.1f", speed / (double) MEGA));
            unitLabel.setText("MB/s");
        }
    }
}
