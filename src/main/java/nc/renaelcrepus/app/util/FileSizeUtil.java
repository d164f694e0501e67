package nc.renaelcrepus.app.util;

import java.io.File;

// The size of a file, or of everything in a folder.
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    public static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
