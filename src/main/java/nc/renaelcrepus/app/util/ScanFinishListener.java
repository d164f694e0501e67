/*
 * When the scan animation ends, hides the scan background and tip, colours the toolbar, lets the
 * four junk groups be selected, builds the list, and turns the bottom bar white with its button
 * shining.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Color;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;

// Runs once when the scan pole's last particle has faded: shows the scan result list.
public final class ScanFinishListener implements ScanPoleView.FinishListener {
    public final JunkCleanAutoRemoveActivity activity;

    public ScanFinishListener(JunkCleanAutoRemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Cleared before anything else, so the listener is dropped even when the screen is closing
        // and the rest is skipped.
        activity.scanBgView.finishListener = null;
        if (activity.isFinishing()) {
            return;
        }
        activity.scanBgView.setVisibility(View.GONE);
        activity.scanTipContainer.setVisibility(View.GONE);
        activity.toolbar.setBackgroundColor(ColorCompat.getColor(activity, R.color.primary_red_top));
        // Set before buildJunkList runs, so the list is built with the groups already selectable.
        activity.systemJunkItem.selectable = true;
        activity.appJunkItem.selectable = true;
        activity.uninstallJunkItem.selectable = true;
        activity.adJunkItem.selectable = true;
        activity.buildJunkList();
        activity.bottomButtonLayout.setBackgroundColor(Color.WHITE);
        activity.bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
        activity.bottomButtonLayout.getFlashButton().startShine();
    }
}
