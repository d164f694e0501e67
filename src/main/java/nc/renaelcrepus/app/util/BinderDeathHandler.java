/*
 * Clears the shared BinderHolder.binder reference when the remote binder dies, so later readers
 * see null.
 */
package nc.renaelcrepus.app.util;

import android.os.IBinder;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public static final BinderDeathHandler INSTANCE = new BinderDeathHandler();

    @Override
    public final void binderDied() {
        BinderHolder.binder = null;
    }

    private BinderDeathHandler() {
    }
}
