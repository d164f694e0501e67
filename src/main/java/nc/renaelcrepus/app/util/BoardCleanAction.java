/*
 * Runs when the board's CPU entry is tapped: it asks the modules view for its activity, opens the
 * CPU cooler scan from it and logs an analytics event, then returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

// The board's CPU cooler entry: opens the CPU scan.
public final class BoardCleanAction extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public BoardCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        Activity activity = this.modulesView.getActivity();
        // The view may have no activity, as when detached; then nothing opens and no event is
        // logged.
        if (activity != null) {
            ResultPageNavigator.INSTANCE.startCpuCoolerScan(activity);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
