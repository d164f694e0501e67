/*
 * Delivers a one-time finish notification to a Callback, guarded by a shared SerializableFlag and
 * a disposed marker. finishOnce clears pending main-thread messages and drops the binder callback
 * before notifying. It posts onFinished to callbackHandler when one exists and otherwise calls it
 * on the current thread.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;

public final class CallbackDispatcher {
    public boolean disposed;
    public final Handler mainHandler;
    public final Handler callbackHandler;
    public ICleanCallback.Stub callback;

    /**
     * Only the main-looper handler is created here and callbackHandler stays null, so finishOnce
     * calls onFinished directly.
     */
    public CallbackDispatcher(Handler executor, int i) {
        int i2 = i & 1;
        callbackHandler = null;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public interface Callback {
        void onJunkInfo(AppJunkInfo appJunkInfo);

        void onFinished();
    }

    
    public static final void finishOnce(CallbackDispatcher callbackDispatcher, SerializableFlag status, Callback callback) {
        Checks.checkNotNullParameter(callbackDispatcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(status, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The flag is set before any other work, so a second call with the same flag returns early
        // and onFinished runs at most once per flag.
        if (callbackDispatcher.disposed || status.enabled) {
            return;
        }
        status.enabled = true;

        callbackDispatcher.mainHandler.removeCallbacksAndMessages((Object) null);
        callbackDispatcher.callback = null;
        Handler handler = callbackDispatcher.callbackHandler;
        if (handler != null) {
            handler.post(() -> dispatchFinished(callback));
        } else {
            callback.onFinished();
        }
    }

    
    public static final void dispatchFinished(Callback callback) {
        callback.onFinished();
    }

    
    public static final void runImmediately(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }
}
