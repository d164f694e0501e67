package nc.renaelcrepus.app.util;

import java.util.concurrent.CopyOnWriteArrayList;

/** The photos the photo viewer pages through, and the one it shows. */
public final class PreviewState {
    public static final CopyOnWriteArrayList<FileRecord> photos = new CopyOnWriteArrayList<>();
    public static int currentIndex;

    private PreviewState() {
    }

    public static int getCount() {
        return photos.size();
    }

    public static FileRecord getCurrent() {
        return photos.get(currentIndex);
    }
}
