package nc.renaelcrepus.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Moves files between their folders and the recycle bin.
public final class FileHelper {

    private FileHelper() {
    }

    // Moves a file to the given path, copying it when a rename is not possible (another volume).
    public static boolean move(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }

    // Puts a file of the recycle bin back where it was.
    public static boolean restore(File binFile, String originalPath) {
        return move(binFile, new File(originalPath));
    }
}
