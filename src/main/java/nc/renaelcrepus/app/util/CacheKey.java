/*
 * Cache key contract of equals, hashCode and updateDigest, which feeds the key into a
 * MessageDigest; CHARSET_UTF8 is a shared constant.
 */
package nc.renaelcrepus.app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    @Override
    boolean equals(Object other);

    @Override
    int hashCode();

    void updateDigest(MessageDigest digest);
}
