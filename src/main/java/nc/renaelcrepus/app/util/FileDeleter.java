/*
 * Recurses through folders and deletes the children first, because File.delete fails on a folder
 * that isn't empty.
 */
package nc.renaelcrepus.app.util;

import java.io.File;

// Deletes a file, or a folder with everything in it.
public final class FileDeleter {
    public static final FileDeleter INSTANCE = new FileDeleter();

    private FileDeleter() {
    }

    public final boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Also reports success when the file was already gone. A child that failed to delete shows
        // up here as the folder surviving.
        return file.delete() || !file.exists();
    }
}
