/*
 * Wraps a URL string: models with equal strings are equal and share a hash, and toString gives the
 * bare string.
 */
package nc.renaelcrepus.app.util;

// A URL to load.
public class UrlModel {
    public final String url;

    public UrlModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UrlModel && url.equals(((UrlModel) other).url);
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
