/*
 * Reacts to the battery-saver bottom view's callbacks. When a cycle ends, it animates the
 * displayed minute count upward by a random amount. When the sequence ends, it opens the done page
 * and closes the activity. The animator is created once with a 900 ms duration, and initialMinute,
 * captured when a cycle ends, is the base that each animation frame adds to.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;

import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

public final class OptimizeBottomAnimator implements OptimizeBottomView.OptimizeListener {
    public final BatterySaverOptimizeActivity activity;

    public final FormatTimeView timeView;

    public final ValueAnimator animator;
    public int initialMinute;
    public final int maxMinutes;

    public OptimizeBottomAnimator(FormatTimeView timeView, int maxMinutes, BatterySaverOptimizeActivity activity) {
        this.timeView = timeView;
        this.maxMinutes = maxMinutes;
        this.activity = activity;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900L);
    }

    @Override
    public void onCycleComplete() {
        initialMinute = timeView.getMinute();
        int minute = maxMinutes;

        // The gain is capped at min(maxMinutes, 30). Up to 10 it is nextInt(3)+3; above 10 it is
        // scaled by saved/10. For example, saved 25 with nextInt giving 0 is 3*25/10 = 7.5, which
        // truncates to 7.
        int saved = (minute > 30) ? 30 : minute;
        int randSaved = saved <= 10 ? RandomUtils.INSTANCE.nextInt(3) + 3 : (int)((float)(RandomUtils.INSTANCE.nextInt(3) + 3) * saved/ 10);

        animator.addUpdateListener(animation -> OptimizeBottomAnimator.updateMinute(timeView, this, randSaved, animation));
        animator.start();
    }

    public static final void updateMinute(FormatTimeView timeView, OptimizeBottomAnimator optimizer, int randSaved, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(optimizer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Counts up from the minute read when the cycle ended: initial 50, randSaved 8 and
        // fraction 0.5 show 54.
        timeView.setMinute(optimizer.initialMinute + (int)(animation.getAnimatedFraction() * randSaved));
    }

    @Override
    public void onSequenceComplete() {
        // Nothing is recorded or launched once the activity is finishing.
        if (!activity.isFinishing()) {
            LaunchStats.recordLaunch(System.currentTimeMillis());

            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(com.oh.app.R.string.battery_saver_title);
            Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.withTitle(title);
            String description = activity.getString(com.oh.app.R.string.battery_saver_done_desc_title);
            Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.withSubtitle(description);
            // The minutes shown at the end, converted to milliseconds; 12 minutes gives 720000.
            param.duration = this.timeView.getMinute() * 60 * 1000L;
            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activity.finish();
        }
    }
}
