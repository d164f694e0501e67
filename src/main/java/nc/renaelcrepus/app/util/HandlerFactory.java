package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;

// Makes a handler on the given looper, the main looper when none is given.
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
