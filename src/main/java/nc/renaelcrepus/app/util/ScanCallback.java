/*
 * Receives scan events from the clean service on behalf of a CleanManager. Storage results reach
 * the ScanListener only while the manager is not cancelled and the shared flag shows the scan has
 * not finished, so results arriving after a timeout or cancel are dropped. An error ends the scan
 * early by running the same timeout task the manager armed.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class ScanCallback extends CleanCallback.CleanCallbackStub {
    public final CleanManager owner;
    public final SerializableFlag state;
    public final CleanManager.ScanListener listener;
    public final Runnable timeoutRunnable;

    public ScanCallback(CleanManager manager,
        SerializableFlag serializableFlag, CleanManager.ScanListener listener, final Runnable houston) {
        super();
        this.owner = manager;
        this.state = serializableFlag;
        this.listener = listener;
        this.timeoutRunnable = houston;
    }

    @Override
    public void onStorageInfo(final AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanManager manager = this.owner;
        if (!manager.cancelled && !this.state.enabled) {
            Handler handler = manager.workHandler;
            if (handler != null) {
                // Posting keeps listener calls on the work thread; without a work handler they run
                // on the thread that delivered the event.
                handler.post(() -> notifyResult(this.listener, appStorageInfo));
            } else {
                this.listener.onResult(appStorageInfo);
            }
        }
    }

    public static final void notifyResult(CleanManager.ScanListener scanListener,
        AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanListener.onResult(appStorageInfo);
    }

    @Override
    public void onError(CleanError cleanError) {
        this.timeoutRunnable.run();
    }
}
