package nc.renaelcrepus.app.util;

import com.oh.app.main.home.center.clean.CenterView;

// A tap on the home's clean button: hands the current state to the clean action.
public final class CleanActionListener implements CenterView.ActionListener {
    public final HomeCleanView host;

    public CleanActionListener(HomeCleanView host) {
        this.host = host;
    }

    @Override
    public void onAction() {
        ValueTransform<? super Integer, Unit> action = host.cleanAction;
        if (action != null) {
            action.apply(host.state);
        }
    }
}
