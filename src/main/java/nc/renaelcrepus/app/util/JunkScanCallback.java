/*
 * Receives junk results and errors from the cleaning side and routes them. reportJunk drops
 * results once the owning CallbackDispatcher is disposed or options.enabled is set. Otherwise it
 * hands each result to the listener, on the owner's Handler when there is one and on the calling
 * thread when there is not. As a listener itself, onJunkInfo adds items with a non-zero size to
 * JunkScanManager's shared lists and total, and onFinished marks this part of the scan done.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkScanCallback extends ICleanCallback.Stub implements CallbackDispatcher.Callback {

    public final SerializableFlag options;

    public final Runnable onDone;

    public final CallbackDispatcher.Callback listener;

    public final CallbackDispatcher owner;

    @Override
    public void reportJunk(AppJunkInfo result) {
        Checks.requireNonNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.owner.disposed || this.options.enabled) {
            return;
        }
        Handler handler = this.owner.callbackHandler;
        if (handler != null) {
            // The lambda captures the listener and the result, so delivery on the handler's thread
            // goes through deliverJunk.
            handler.post(() -> deliverJunk(listener, result));
        } else {
            this.listener.onJunkInfo(result);
        }
    }

    @Override
    public void reportError(CleanError error) {
        this.onDone.run();
    }

    @Override
    public void onJunkInfo(AppJunkInfo junkInfo) {
        // Items of size 0 are dropped before touching any shared state, so they never appear in
        // either list or in the progress.
        if (junkInfo.size == 0L) return;

        JunkScanManager.junkCacheItems.add(junkInfo);
        JunkScanManager.junkItems.add(junkInfo);

        JunkScanManager.totalSize.addAndGet(junkInfo.size * 2L);
        JunkScanManager.INSTANCE.notifyProgressIfNeeded();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Set before finishTask is called, so the flag is already true while it runs.
        JunkScanManager.junkCallbackDone = true;
        JunkScanManager.finishTask(JunkScanManager.INSTANCE, 1);
    }

    /**
     * Leaves owner, options, listener and onDone null. reportJunk and reportError read these
     * fields, while onJunkInfo and onFinished use only JunkScanManager.
     */
    public JunkScanCallback() {
        this(null, null, null, null);
    }

    public JunkScanCallback(CallbackDispatcher owner, SerializableFlag options, CallbackDispatcher.Callback listener, Runnable onDone) {
        super();
        this.owner = owner;
        this.options = options;
        this.listener = listener;
        this.onDone = onDone;
    }

    public static final void deliverJunk(CallbackDispatcher.Callback dispatcher, AppJunkInfo result) {
        Checks.requireNonNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatcher.onJunkInfo(result);
    }

}
