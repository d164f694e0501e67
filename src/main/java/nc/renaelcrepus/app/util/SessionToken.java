/*
 * Wraps a session-token implementation chosen by constructor and API level. equals and hashCode
 * delegate to that implementation, so two tokens compare by it.
 */
package nc.renaelcrepus.app.util;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionToken {
    public SessionTokenImpl impl;

    public SessionToken(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new PlatformSessionTokenImpl(remoteUserInfo);
    }

    public SessionToken(String name, int firstId, int secondId) {
        // API 28 and up get the platform implementation and older releases the base one; the
        // RemoteUserInfo constructor always uses the platform one.
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new PlatformSessionTokenImpl(name, firstId, secondId);
        } else {
            this.impl = new BaseSessionTokenImpl(name, firstId, secondId);
        }

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof SessionToken) ? false : this.impl.equals(((SessionToken) other).impl);
        }
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

}
