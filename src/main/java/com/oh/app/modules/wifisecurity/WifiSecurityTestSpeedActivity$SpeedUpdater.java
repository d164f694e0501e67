/*
 * Applies one download speed sample to the screen. It records the sample as the activity's current
 * speed, shows it in the dash and download labels, and animates the arc to the angle from
 * speedToAngle. runSpeedTest posts it through runOnUiThread, so it runs on the UI thread.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.app.util.SpeedDisplay;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.LambdaBase;

public abstract class WifiSecurityTestSpeedActivity$SpeedUpdater extends LambdaBase implements ValueTransform<Long, Unit> {
    public static final void updateSpeed(WifiSecurityTestSpeedActivity activity, long speed) {
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A sample that arrives after the screen has begun closing is dropped, so views being torn
        // down are not touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.currentSpeed = speed;
        SpeedDisplay dashLabel = activity.dashSpeedLabel;
        // The label is set in onCreate; reaching here without it throws instead of updating views.
        if (dashLabel == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dashLabel.setSpeed(speed, false);
        SpeedDisplay downloadLabel = activity.downloadSpeedLabel;
        if (downloadLabel == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        downloadLabel.setSpeed(speed, false);
        ArcView arcView = activity.arcView;
        if (arcView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Example: a speed of 1048576 maps to 180 degrees.
        arcView.animateToProgress(WifiSecurityTestSpeedActivity.speedToAngle(activity, speed), false);
    }

    protected WifiSecurityTestSpeedActivity$SpeedUpdater() {
        super(0);
    }
}
