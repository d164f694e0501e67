/*
 * Checked I/O exception carrying a message, thrown by the JSON parsing code.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;

public final class ReaderException extends IOException {

    public ReaderException(String message) {
        super(message);
    }

}
