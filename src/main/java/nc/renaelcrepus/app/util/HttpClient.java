/*
 * Builds a client from a Builder's interceptor lists and fixed ten-second timeouts, and newCall
 * wraps each RouteRequest in a Call. open resolves the configured server, refuses it unless it is
 * a loopback address, and sends the request's method, cache flag and body there over a proxy-less
 * HttpURLConnection. It returns an Exchange, which reads the status and wraps the body stream and
 * its charset in a Response; its cancel disconnects that connection. The server is read once per
 * client, so a later change to the system property affects only clients built afterwards.
 */
package nc.renaelcrepus.app.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Runs HTTP calls on HttpURLConnection. Every request goes to one server on this machine: the one named
// by the system property "oh.http.server" (default http://127.0.0.1:8080), which gets the request's path
// and query; a server that is not a loopback address is refused.
public final class HttpClient {
    public static final String SERVER_PROPERTY = "oh.http.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public final List<RouteProvider> interceptors;
    public final List<RouteProvider> networkInterceptors;
    public final String server;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;

    public HttpClient(Builder builder) {
        // The lists are copied, so interceptors added to the builder afterwards do not reach this
        // client.
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.networkInterceptors = new ArrayList<>(builder.networkInterceptors);
        this.server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        this.connectTimeoutMillis = 10_000;
        this.readTimeoutMillis = 10_000;
        this.writeTimeoutMillis = 10_000;
    }

    public static class Builder {
        public final ArrayList<RouteProvider> interceptors = new ArrayList<>();
        public final ArrayList<RouteProvider> networkInterceptors = new ArrayList<>();
    }

    public static final class HttpClientBuilder extends Builder {
    }

    public Call newCall(RouteRequest request) {
        return new Call(this, request);
    }

    // Sends the request and reads the status line and headers.
    Exchange open(RouteRequest request) throws IOException {
        URI base = URI.create(server);
        // getByName resolves a host name before the check, so a name such as localhost passes when
        // it resolves to a loopback address; the check runs again on every request.
        if (!InetAddress.getByName(base.getHost()).isLoopbackAddress()) {
            throw new IOException("HTTP server is not on this machine: " + server);
        }
        // Only the request's path and query are kept, and the server supplies scheme, host and
        // port; a server string without a port gives -1, which URL treats as the scheme's default
        // port.
        URL target = new URL(base.getScheme(), base.getHost(), base.getPort(), request.url.pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection(Proxy.NO_PROXY);
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        connection.setRequestMethod(request.method);
        // setUseCaches(false) bypasses any installed response cache, and the header asks the
        // server not to answer from its cache either.
        if (request.noCache) {
            connection.setUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache");
        }
        if (request.body != null) {
            connection.setDoOutput(true);
            // Opening the output stream connects and sends the body; the try block closes the
            // stream before Exchange reads the response.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body);
            }
        }
        return new Exchange(request, connection);
    }

    static final class Exchange {
        final RouteRequest request;
        final HttpURLConnection connection;

        Exchange(RouteRequest request, HttpURLConnection connection) {
            this.request = request;
            this.connection = connection;
        }

        Response response() throws IOException {
            int code = connection.getResponseCode();
            // Status 400 and above is read from the error stream, which is null when the server
            // sent no body; an empty stream replaces it so ResponseBody always gets input.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) in = new ByteArrayInputStream(new byte[0]);
            // getContentLengthLong returns -1 when the length is unknown.
            ResponseBody body = new ResponseBody(in, connection.getContentLengthLong(), charset(connection.getContentType()));
            return new Response(request, code, connection.getResponseMessage(), body);
        }

        void cancel() {
            connection.disconnect();
        }

        private static Charset charset(String contentType) {
            if (contentType != null) {
                // Takes the first charset= parameter naming a known charset, matched
                // case-insensitively with quotes removed; e.g. text/html; charset="ISO-8859-1"
                // gives ISO-8859-1.
                for (String part : contentType.split(";")) {
                    part = part.trim();
                    if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                        try {
                            return Charset.forName(part.substring(8).replace("\"", ""));
                        } catch (RuntimeException ignored) {
                            // an unknown charset is read as UTF-8
                        }
                    }
                }
            }
            // No content type, or no usable charset parameter, falls back to UTF-8.
            return StandardCharsets.UTF_8;
        }
    }

    // Rethrows a checked exception from a method that can't declare it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked after erasure, so the original exception
        // propagates unchanged; the declared return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
