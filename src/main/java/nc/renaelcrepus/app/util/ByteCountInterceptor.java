/*
 * Wraps each response body in a stream that counts bytes as the caller reads them and writes the
 * running total into the shared map under the request URL. Counting happens only as the body is
 * consumed, so a body that is never read leaves no entry in the map.
 */
package nc.renaelcrepus.app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

// Records, per request URL, how many bytes of the response body have been read so far.
public class ByteCountInterceptor implements RouteProvider {
    public final Map<? super HttpUrl, Long> counts;

    public ByteCountInterceptor(Map<? super HttpUrl, Long> counts) {
        this.counts = counts;
    }

    @Override
    public Response provide(RouteConfig chain) {
        Response response = chain.handle(chain.getRequest());
        // Responses without a body pass through unchanged.
        if (response.body == null) return response;
        final HttpUrl url = response.request.url;
        final Map<? super HttpUrl, Long> counts = this.counts;
        ResponseBody body = response.body;
        InputStream counting = new FilterInputStream(body.stream) {
            // Running total for this one response. Each read stores the whole total, so the map
            // holds the latest figure: reads of 100 then 50 bytes leave 150.
            long total;

            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b != -1) record(1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                // Only positive counts are recorded; -1 at the end of the stream and a 0-byte read
                // add nothing.
                if (n > 0) record(n);
                return n;
            }

            private void record(int n) {
                total += n;
                // The map is shared with whoever reads the counts, so each put is made under its
                // lock.
                synchronized (counts) {
                    counts.put(url, total);
                }
            }
        };
        // The new response keeps the request, code, message, length and charset; only the stream
        // is swapped for the counting one.
        return new Response(response.request, response.code, response.message,
                new ResponseBody(counting, body.contentLength, body.charset));
    }
}
