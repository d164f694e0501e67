/*
 * Handles taps on the board's battery saver entry. When the board view has an activity, it starts
 * the battery saver result page and logs an analytics event; with no activity, it only returns
 * Unit.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

// The board's battery saver entry: opens the battery scan.
public final class BatterySaverClickListener extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public BatterySaverClickListener(ModulesView modulesView) {
        // The Lambda arity is 0, matching Function0.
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
