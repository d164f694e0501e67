package nc.renaelcrepus.app.util;

import com.oh.app.main.home.ant.center.clean.CenterView;

// A tap on the ant home's clean button: hands the current state to the clean action.
public final class CleanViewActionListener implements CenterView.ActionListener {
    public final CleanProgressView host;

    public CleanViewActionListener(CleanProgressView host) {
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
