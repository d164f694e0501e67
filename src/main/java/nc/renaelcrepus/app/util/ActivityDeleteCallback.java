/*
 * Edits the shared PreviewState photo list after a delete, then refreshes both of the viewer's
 * adapters and clamps the current position.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.List;

/** Takes the deleted photo out of the photo viewer; the viewer closes when no photo is left. */
public final class ActivityDeleteCallback implements PhotoDeleter.Callback {
    public final CompleteShowActivity activity;

    public ActivityDeleteCallback(CompleteShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(List<FileRecord> deleted) {
        // A finishing activity needs no refresh, so the callback stops here.
        if (activity.isFinishing()) {
            return;
        }
        PreviewState.photos.removeAll(deleted);
        if (PreviewState.getCount() == 0) {
            activity.finish();
            return;
        }
        activity.pagerAdapter.notifyDataSetChanged();
        activity.navigationAdapter.notifyDataSetChanged();
        // The index is clamped to the new last photo: with 3 photos left and currentIndex 3, the
        // viewer moves to index 2.
        activity.updatePosition(Math.min(PreviewState.currentIndex, PreviewState.getCount() - 1));
    }
}
