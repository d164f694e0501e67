/*
 * Runs on its own thread: the media store's photos are scanned first, then videos, each file
 * becoming a FileRecord added to the scanner, and the collected photos are then checked for
 * duplicates. Progress is reported every 50 files of a kind and after each kind; whatever fails,
 * the scanning flag is reset and onScanFinished is called.
 */
package nc.renaelcrepus.app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Scans the media store's photos and videos into {@link PhotoVideoScanner}, then looks for duplicate photos. */
public final class ScanTask extends Thread {
    /** How many files are read between two progress reports. */
    private static final int REPORT_EVERY = 50;

    public final PhotoVideoScanner.ScanCallback callback;

    public ScanTask(PhotoVideoScanner.ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            scan(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
            callback.onProgressUpdate();
            scan(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
            callback.onProgressUpdate();
            DuplicateScanner.INSTANCE.scan(PhotoVideoScanner.INSTANCE.getAllPhotos());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            PhotoVideoScanner.scanning.set(false);
            callback.onScanFinished();
        }
    }

    private void scan(Uri uri, boolean photos) {
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        int count = 0;
        // The cursor is closed by try-with-resources, also on an early return or an error.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor == null) {
                return;
            }
            int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int widthIndex = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightIndex = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Rows without a path, or whose path is not an existing regular file, are skipped
                // and not counted.
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                FileRecord record = new FileRecord();
                record.path = path;
                record.size = file.length();
                record.startTime = file.lastModified();
                // One timestamp, the file's last-modified time, serves as both start and end.
                record.endTime = record.startTime;
                if (photos) {
                    long width = widthIndex < 0 ? 0 : cursor.getLong(widthIndex);
                    long height = heightIndex < 0 ? 0 : cursor.getLong(heightIndex);
                    // When the store has no size, only the image header is read; a file that can't
                    // be read gives -1, clamped to 0.
                    if (width <= 0 || height <= 0) {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bounds);
                        width = Math.max(bounds.outWidth, 0);
                        height = Math.max(bounds.outHeight, 0);
                    }
                    // Pixel count as score: a 4000 by 3000 photo scores 12,000,000; one of unknown
                    // size scores 0.
                    record.score = width * height;
                    PhotoVideoScanner.addPhoto(record);
                } else {
                    PhotoVideoScanner.addVideo(record);
                }
                // With 120 files, reports come after the 50th and 100th; the rest is reported by
                // run after this scan returns.
                if (++count % REPORT_EVERY == 0) {
                    callback.onProgressUpdate();
                }
            }
        }
    }
}
