package nc.renaelcrepus.app.util;

import java.io.InputStream;

// Opens the app's packed data files (configuration, junk rules) for reading under the key the caller names.
// This build stores them in plain form, so their streams are read as they are.
public final class ReaderDecoder {

    private ReaderDecoder() {
    }

    public static InputStream decodeStream(String key, InputStream input) {
        return input;
    }

    public static InputStream decode(String key, InputStream input) {
        return decodeStream(key, input);
    }

    public static InputStream decrypt(String key, InputStream input) {
        return decodeStream(key, input);
    }
}
