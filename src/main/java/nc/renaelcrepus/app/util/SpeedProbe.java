package nc.renaelcrepus.app.util;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

/** Ends the speed test once the upload phase is over: the dial goes back to zero, the upload label keeps the last sample. */
public final class SpeedProbe extends LambdaBase implements Action<Unit> {
    public final WifiSecurityTestSpeedActivity activity;

    public SpeedProbe(WifiSecurityTestSpeedActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.dashSpeedLabel.setSpeed(0L, true);
            activity.uploadSpeedLabel.setSpeed(activity.latestSample, true);
            activity.arcView.animateToProgress(0f, true);
        });
        return Unit.INSTANCE;
    }
}
