package nc.renaelcrepus.app.util;

import android.os.IBinder;

// The apps running in the background, as the home board's battery entry counts them.
public final class BinderHolder {
    public static final BinderHolder INSTANCE = new BinderHolder();

    // The binder of a bound service; dropped when its process dies (BinderDeathHandler).
    public static IBinder binder;

    private BinderHolder() {
    }

    public final int getCount() {
        return ProcessCleaner.getRunningApps().size();
    }

    public final int size() {
        return getCount();
    }
}
