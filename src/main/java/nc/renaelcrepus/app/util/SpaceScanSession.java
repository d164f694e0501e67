package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

// The space scan's state on the screen side: the callback registered with CleanService, and the main-thread
// handler that delivers its files and runs its time-out.
public final class SpaceScanSession {
    public final Handler handler;
    public ICleanListener.Stub callback;
    public boolean cancelled;

    public SpaceScanSession(Handler handler, int defaultsMask) {
        this.handler = (defaultsMask & 1) != 0 || handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    // Ends the scan once: stops the time-out, forgets the callback and tells the listener.
    public static final void finishScan(SpaceScanSession scanner, SerializableFlag flag, Listener listener) {
        if (scanner.cancelled || flag.enabled) {
            return;
        }
        flag.enabled = true;
        scanner.handler.removeCallbacksAndMessages(null);
        scanner.callback = null;
        listener.onFinished();
    }

    public static final void runTimeout(Runnable finish) {
        finish.run();
    }

    public interface Listener {
        void onFileFound(FileTypeInfo info);

        void onFinished();

        default void onFileTypeInfo(FileTypeInfo info) {
            onFileFound(info);
        }
    }
}
