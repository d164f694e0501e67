/*
 * Starts the Wi-Fi security scan screen from the board's modules view when called as a no-argument
 * callback, then logs an analytics event. It always returns Unit.INSTANCE.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

// The board's Wi-Fi security entry: opens the Wi-Fi scan.
public final class WifiSecurityClickListener extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public WifiSecurityClickListener(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        Activity activity = this.modulesView.getActivity();
        // With a null activity both the start and the event are skipped, so the event is logged
        // only after a screen was actually started.
        if (activity != null) {
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(new Intent(activity, WifiSecurityScanActivity.class).addFlags(603979776));
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
