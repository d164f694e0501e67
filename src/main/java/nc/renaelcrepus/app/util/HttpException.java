/*
 * IOException for failed HTTP requests, built either from a message or from a status code appended
 * to a fixed prefix.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(int i) {
        super(Hashing.format("Http request failed with status code: ", i), null);
    }

    public HttpException(String str) {
        super(str, null);
    }

    public HttpException(String str, int i) {
        super(str, null);
    }
}
