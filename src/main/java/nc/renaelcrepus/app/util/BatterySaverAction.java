/*
 * Runs when the battery saver entry on the home board is tapped. If the board's view still has an
 * activity, it opens the battery saver result page and then logs an analytics event.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

// The home board's battery saver entry: opens the battery scan.
public final class BatterySaverAction extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public BatterySaverAction(ModulesView modulesView) {
        // Zero declares that the function takes no arguments.
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        Activity activity = this.modulesView.getActivity();
        if (activity != null) {
            ResultPageNavigator.INSTANCE.startBatterySaverResult(activity);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
