package nc.renaelcrepus.app.util;

import android.os.Environment;

import java.io.File;

/** The folder the system saves screenshots in; its photos make the screenshot album. */
public final class ScreenshotFolder {
    public static final String path = new File(Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS).getPath();

    private ScreenshotFolder() {
    }
}
