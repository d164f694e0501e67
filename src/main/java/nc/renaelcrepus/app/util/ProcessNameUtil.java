/*
 * Returns the current process name and caches it in a static field after the first lookup. From
 * Android P it asks Application.getProcessName. On older releases it reads the file whose path
 * StringDecoder.decode yields and takes the bytes before the first zero byte as UTF-8.
 */
package nc.renaelcrepus.app.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessNameUtil {
    public static String cachedProcessName;

    public static String getProcessName() {
        if (cachedProcessName != null) return cachedProcessName;

        String ret = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ret = Application.getProcessName();
        } else {
            // read the name byte by byte up to the first zero byte
            FileInputStream file = null;
            try {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                file = new FileInputStream(name);

                byte[] buffer = new byte[256];
                int len = 0;
                int b;
                // Stops at a zero byte, at end of stream (read returns -1), or once 256 bytes are
                // stored, so longer names are cut to 256 bytes.
                while ((b = file.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                if (len > 0) {
                    ret = new String(buffer, 0, len, StandardCharsets.UTF_8);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (ret == null) ret = "";
        }

        // A failed read caches the empty string as well, so later calls don't retry the file.
        cachedProcessName = ret;
        return ret;
    }
}
