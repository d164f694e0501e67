/*
 * Parses a URL string once with java.net.URI and keeps the raw path and query for sending, plus
 * the host. Equality and hashing go by the exact text given, so two spellings of one address are
 * different keys.
 */
package nc.renaelcrepus.app.util;

import java.net.URI;
import java.net.URISyntaxException;

// A request URL. Equal URLs are equal keys.
public final class HttpUrl {
    public final String url;
    // The path (at least "/") and query sent to the server.
    public final String pathAndQuery;
    public final String host;

    private HttpUrl(String url, String pathAndQuery, String host) {
        this.url = url;
        this.pathAndQuery = pathAndQuery;
        this.host = host;
    }

    public static HttpUrl get(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // A malformed string becomes an IllegalArgumentException with the URISyntaxException
            // as its cause.
            throw new IllegalArgumentException("unexpected url: " + url, e);
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return new HttpUrl(url, uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery(), uri.getHost());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
