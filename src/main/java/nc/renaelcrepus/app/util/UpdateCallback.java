package nc.renaelcrepus.app.util;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

// Refreshes the download cleaner's delete button after the choice of files changed.
public final class UpdateCallback extends Lambda implements Function0<Unit> {
    public final DownloadCleanerActivity activity;

    public UpdateCallback(DownloadCleanerActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        DownloadCleanerActivity.updateDeleteButton(activity);
        return Unit.INSTANCE;
    }
}
