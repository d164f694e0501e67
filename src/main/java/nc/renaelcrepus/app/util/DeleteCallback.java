package nc.renaelcrepus.app.util;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

import java.util.List;

/** Shows the duplicate photos list again once the chosen photos are deleted. */
public final class DeleteCallback implements PhotoDeleter.Callback {
    public final DuplicatePhotosActivity activity;

    public DeleteCallback(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(List<FileRecord> deleted) {
        if (!activity.isFinishing()) {
            activity.photoAdapter.updateItems(PhotoCleanManager.getItems(), false);
        }
    }
}
