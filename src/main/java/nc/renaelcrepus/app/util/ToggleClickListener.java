package nc.renaelcrepus.app.util;

import android.view.View;

// small click listener to update toggle state and notify change
public class ToggleClickListener implements View.OnClickListener {
    public final ToggleHost host;

    @Override
    public void onClick(View v) {
        host.actionButton.setEnabled(host.selection.isValid());
        host.toggleView.toggle();
        host.updateToggle(host.toggleView);
        host.refresh();
    }

    public ToggleClickListener(ToggleHost h) {
        host = h;
    }
}
