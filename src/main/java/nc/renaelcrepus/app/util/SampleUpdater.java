package nc.renaelcrepus.app.util;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

/** Shows an upload speed sample of the speed test on the dial and the upload label. */
public final class SampleUpdater {

    private SampleUpdater() {
    }

    public static void updateSample(WifiSecurityTestSpeedActivity activity, long speed) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dashSpeedLabel.setSpeed(speed, false);
        activity.uploadSpeedLabel.setSpeed(speed, false);
        activity.arcView.animateToProgress(WifiSecurityTestSpeedActivity.speedToAngle(activity, speed), false);
    }
}
