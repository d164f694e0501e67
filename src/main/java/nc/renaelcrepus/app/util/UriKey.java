/*
 * Cache key for a Uri: equality and hash follow the Uri's own, and the digest is fed the Uri's
 * string form encoded with CHARSET_UTF8.
 */
package nc.renaelcrepus.app.util;

import android.net.Uri;

import java.security.MessageDigest;

// The cache key of a Uri.
public final class UriKey implements CacheKey {
    public final Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UriKey && uri.equals(((UriKey) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(uri.toString().getBytes(CHARSET_UTF8));
    }
}
