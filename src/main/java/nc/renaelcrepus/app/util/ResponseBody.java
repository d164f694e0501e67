package nc.renaelcrepus.app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.Okio;

// The body of a response, read once as a stream (source()) or whole as text (string()).
public final class ResponseBody implements Closeable {
    public final InputStream stream;
    // -1 when the server didn't say.
    public final long contentLength;
    public final Charset charset;
    private BufferedSource source;

    public ResponseBody(InputStream stream, long contentLength, Charset charset) {
        this.stream = stream;
        this.contentLength = contentLength;
        this.charset = charset;
    }

    public long contentLength() {
        return contentLength;
    }

    public BufferedSource source() {
        if (source == null) source = Okio.buffer(Okio.source(stream));
        return source;
    }

    public String string() throws IOException {
        try {
            return source().readString(charset);
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        try {
            if (source != null) source.close();
            else stream.close();
        } catch (IOException ignored) {
            // closing what can't be read any more
        }
    }
}
