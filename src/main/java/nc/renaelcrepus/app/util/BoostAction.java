/*
 * Invoked when the home board's boost entry is tapped: it takes the modules view's activity,
 * starts the phone boost result page from it and records an analytics event, returning Unit either
 * way.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

// The home board's phone boost entry: opens the boost scan.
public final class BoostAction extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public BoostAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        Activity activity = this.modulesView.getActivity();
        // No activity, as when the view is detached, means the tap is dropped with neither a page
        // nor an event.
        if (activity != null) {
            ResultPageNavigator.INSTANCE.startPhoneBoostResult(activity);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
