/*
 * Shows one stability reading parsed by runStabilityTest. It stores the value in stabilityValue
 * and formats it into the stability title through a string resource, skipping both when the
 * activity is finishing. It is posted through runOnUiThread, so it runs on the UI thread.
 */
package com.oh.app.modules.wifisecurity;

import android.widget.TextView;

import com.oh.app.R;

import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.LambdaBase;

public abstract class WifiSecurityTestSpeedActivity$StabilityUpdater extends LambdaBase implements ValueTransform<Long, Unit> {
    public static final void updateStability(WifiSecurityTestSpeedActivity activity, long stability, TextView stabilityTitleView) {
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.isFinishing()) {
            return;
        }
        activity.stabilityValue = stability;
        // The same resource is filled with 0 in onCreate before any reading arrives.
        stabilityTitleView.setText(activity.getResources()
                .getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(stability)));
    }

    protected WifiSecurityTestSpeedActivity$StabilityUpdater() {
        super(0);
    }
}
