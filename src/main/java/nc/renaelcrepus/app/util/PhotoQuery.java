package nc.renaelcrepus.app.util;

import android.provider.MediaStore;

/** The columns the photo manager reads from the media store. */
public final class PhotoQuery {
    public static final String idColumn = MediaStore.Images.Media._ID;
    public static final String dateColumn = MediaStore.Images.Media.DATE_ADDED;
    public static final String pathColumn = MediaStore.Images.Media.DATA;
    public static final String[] projection = {idColumn, dateColumn, pathColumn};

    private PhotoQuery() {
    }
}
