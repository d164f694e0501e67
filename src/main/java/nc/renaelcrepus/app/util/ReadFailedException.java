/*
 * IOException subclass with no message, cause or state of its own.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;

public final class ReadFailedException extends IOException {
}
