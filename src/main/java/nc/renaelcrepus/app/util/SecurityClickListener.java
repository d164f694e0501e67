/*
 * Runs when the board's security entry is tapped. If the ModulesView still has an Activity, it
 * starts the antivirus scan through ResultPageNavigator and logs an analytics event; without an
 * Activity it does nothing, and it always returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

// The board's security entry: opens the antivirus scan.
public final class SecurityClickListener extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public SecurityClickListener(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        Activity activity = this.modulesView.getActivity();
        if (activity != null) {
            ResultPageNavigator.INSTANCE.startAntiVirusScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
