package nc.renaelcrepus.app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the last scan of the media store found: the photos and videos, the screenshots and the too large
 * photos among the photos, and their sizes. {@link ScanTask} fills it.
 */
public final class PhotoVideoScanner {
    public static final PhotoVideoScanner INSTANCE = new PhotoVideoScanner();

    /** Photos of this size or more are too large. */
    public static final long TOO_LARGE_SIZE = 5L * 1024 * 1024;

    public static final AtomicBoolean scanning = new AtomicBoolean(false);
    public static final CopyOnWriteArrayList<FileRecord> photos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileRecord> videos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileRecord> screenshots = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileRecord> largePhotos = new CopyOnWriteArrayList<>();
    /** Size of all photos and videos. */
    public static volatile long totalSize;
    public static volatile long tooLargeSize;
    public static volatile long screenshotSize;

    private PhotoVideoScanner() {
    }

    public final ArrayList<FileRecord> getAllPhotos() {
        return new ArrayList<>(photos);
    }

    public final ArrayList<FileRecord> getScreenshots() {
        return new ArrayList<>(screenshots);
    }

    /** The photos by the folder they are in. */
    public final LinkedHashMap<String, List<FileRecord>> getAlbums() {
        LinkedHashMap<String, List<FileRecord>> albums = new LinkedHashMap<>();
        for (FileRecord photo : photos) {
            String folder = new File(photo.path).getParent();
            if (folder == null) {
                continue;
            }
            List<FileRecord> album = albums.get(folder);
            if (album == null) {
                album = new ArrayList<>();
                albums.put(folder, album);
            }
            album.add(photo);
        }
        return albums;
    }

    /** Adds a photo found by the scan to its lists. */
    public static void addPhoto(FileRecord photo) {
        photos.add(photo);
        totalSize += photo.size;
        if (ScreenshotFolder.path.equals(new File(photo.path).getParent())) {
            screenshots.add(photo);
            screenshotSize += photo.size;
        }
        if (photo.size >= TOO_LARGE_SIZE) {
            largePhotos.add(photo);
            tooLargeSize += photo.size;
        }
    }

    public static void addVideo(FileRecord video) {
        videos.add(video);
        totalSize += video.size;
    }

    /** Forgets deleted files. */
    public static void remove(Collection<FileRecord> files) {
        for (FileRecord file : files) {
            if (photos.remove(file) || videos.remove(file)) {
                totalSize -= file.size;
            }
            if (screenshots.remove(file)) {
                screenshotSize -= file.size;
            }
            if (largePhotos.remove(file)) {
                tooLargeSize -= file.size;
            }
        }
    }

    public interface ScanCallback {
        void onProgressUpdate();

        void onScanFinished();
    }
}
