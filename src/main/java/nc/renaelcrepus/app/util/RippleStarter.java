package nc.renaelcrepus.app.util;

import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.RippleView;

// On each breath of the home's clean button, sends out the three ripple rings unless they are still running.
public final class RippleStarter implements CenterView.BreathListener {
    public final HomeCleanView host;

    public RippleStarter(HomeCleanView host) {
        this.host = host;
    }

    @Override
    public void onBreath() {
        RippleView rippleView = host.rippleView;
        if (rippleView == null || rippleView.rippleState > 0) {
            return;
        }
        rippleView.rippleState = 3;
        rippleView.firstRingAnimator.start();
        rippleView.secondRingAnimator.start();
        rippleView.thirdRingAnimator.start();
    }
}
