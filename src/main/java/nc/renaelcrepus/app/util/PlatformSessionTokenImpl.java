/*
 * Wraps a RemoteUserInfo so that a session token's identity is that object's identity.
 */
package nc.renaelcrepus.app.util;

import android.media.session.MediaSessionManager;

// A remote user as the platform's RemoteUserInfo tells it.
public class PlatformSessionTokenImpl implements SessionTokenImpl {
    public final MediaSessionManager.RemoteUserInfo info;

    public PlatformSessionTokenImpl(MediaSessionManager.RemoteUserInfo info) {
        this.info = info;
    }

    public PlatformSessionTokenImpl(String packageName, int pid, int uid) {
        this(new MediaSessionManager.RemoteUserInfo(packageName, pid, uid));
    }

    @Override
    public boolean equals(Object other) {
        // Two tokens are equal exactly when their RemoteUserInfo objects are equal.
        return other instanceof PlatformSessionTokenImpl && info.equals(((PlatformSessionTokenImpl) other).info);
    }

    @Override
    public int hashCode() {
        // Uses the same object as equals, so equal tokens hash alike in maps and sets.
        return info.hashCode();
    }
}
