package nc.renaelcrepus.app.util;

import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;

// On each breath of the ant home's clean button, sends out the two ripple rings unless they are still running.
public final class CleanViewBreathListener implements CenterView.BreathListener {
    public final CleanProgressView host;

    public CleanViewBreathListener(CleanProgressView host) {
        this.host = host;
    }

    @Override
    public void onBreath() {
        RippleView rippleView = host.rippleView;
        if (rippleView == null || rippleView.firstAnimator.isRunning() || rippleView.secondAnimator.isRunning()) {
            return;
        }
        rippleView.firstAnimator.start();
        rippleView.secondAnimator.start();
    }
}
