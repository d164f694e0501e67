package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Deletes photos: each is moved into the recycle bin and taken out of the media store and the scan results. */
public final class PhotoDeleter {

    private PhotoDeleter() {
    }

    /**
     * Deletes on the caller's thread; then, on the main thread, the duplicate photos list drops the files and the
     * callback, when given, is told which files were deleted.
     */
    public static void delete(List<FileRecord> files, Callback callback) {
        List<FileRecord> deleted = new ArrayList<>();
        for (FileRecord file : files) {
            if (!JunkCleanerHelper.helper.recycle(new File(file.path))) {
                continue;
            }
            deleted.add(file);
            try {
                BaseApplication.appContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{file.path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoVideoScanner.remove(deleted);
        DuplicateScanner.remove(deleted);
        new Handler(Looper.getMainLooper()).post(() -> {
            PhotoCleanManager.remove(deleted);
            if (callback != null) {
                callback.onDeleted(deleted);
            }
        });
    }

    public interface Callback {
        void onDeleted(List<FileRecord> deleted);
    }
}
