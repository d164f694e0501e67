/*
 * Ends the loading state of the space screen's six category items. It then recomputes the size
 * labels and gives the activity's category list to its adapter, so each row shows its final
 * result.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

// Runs when the space screen's storage bar has filled after both scans: shows every category's result.
public final class ProgressDoneAction extends Lambda implements Function0<Unit> {
    public final SpaceCleanActivity activity;

    public ProgressDoneAction(SpaceCleanActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The flags are cleared before the labels and adapter update, so rows bound by setItems
        // already see the finished state.
        activity.videoItem.isCleaning = false;
        activity.pictureItem.isCleaning = false;
        activity.audioItem.scanning = false;
        activity.documentItem.scanning = false;
        activity.infrequentUsedItem.scanning = false;
        activity.appItem.loading = false;
        activity.updateSizeLabels();
        activity.adapter.setItems(activity.categories, false);
        return Unit.INSTANCE;
    }
}
