/*
 * Implements Closeable and Flushable with empty bodies, so close and flush do nothing and never
 * throw.
 */
package nc.renaelcrepus.app.util;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class FlushableResource implements Closeable, Flushable {

    @Override
    public void close() throws IOException {
    }

    @Override
    public void flush() throws IOException {
    }
}
