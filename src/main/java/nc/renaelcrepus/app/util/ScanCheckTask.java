/*
 * Runs a ScanHelper for the antivirus detail activity, either at once or through a
 * RemoveThreatCallback registered on the activity's app list adapter.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class ScanCheckTask extends Lambda implements Function0<Unit> {
    public final AntiVirusDetailActivity activity;

    public ScanCheckTask(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AntiVirusDetailActivity activity = this.activity;
        ScanHelper scanHelper = new ScanHelper(activity);
        AppListAdapter adapter = activity.appListAdapter;
        // This reads as: the adapter exists and selected is false. In that case a
        // RemoveThreatCallback carrying the helper is handed to removeSelectionListener instead of
        // executing now. A missing or selected adapter executes right away.
        if (!(adapter == null || (adapter.selected ? 1 : 0) != 0)) {
            AppListAdapter appListAdapter = activity.appListAdapter;
            Checks.checkInitialized(appListAdapter);
            appListAdapter.removeSelectionListener(new RemoveThreatCallback(activity, scanHelper));
        } else {
            scanHelper.execute();
        }
        return Unit.INSTANCE;
    }
}
