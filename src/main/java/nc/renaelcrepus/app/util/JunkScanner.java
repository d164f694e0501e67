/*
 * Runs one junk scan at a time against the clean service and relays what it finds to a
 * ScanResultListener. startScan uses the service in AntHolder.instance if it is set, otherwise it
 * binds CleanService first; the scan itself is started by registering a ScanResultRelay as a
 * client. Three paths end a scan through one shared Runnable: a service error, a failed
 * registration, and a 60-second timeout on mainHandler. A SerializableFlag shared by the relay and
 * finishScan lets only the first of these notify the listener, and clearing activeCallback then
 * lets the next startScan proceed.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * Runs a junk scan through the clean service and relays its results to a listener.
 */
public final class JunkScanner {

    public static final String SCAN_TAG_A = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TAG_B = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TAG_C = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TAG_D = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TAG_E = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    // Junk lists of the chat and short-video apps that special clean scans.
    public static final String SCAN_TYPE_WX = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TYPE_QQ = StringDecoder.decode(
        new byte[]{}, new byte[]{});
    public static final String SCAN_TYPE_SHORT_VIDEO = StringDecoder.decode(
        new byte[]{}, new byte[]{});

    /**
     * Non-null while a scan is in progress; it is set in startScan and cleared only by finishScan.
     */
    public ICleanCallback.Stub activeCallback;
    /**
     * When true, startScan does nothing and the relay and finishScan drop every result and
     * completion.
     */
    public boolean cancelled;
    /**
     * When set, junk and completion are posted here in posting order; when null they are delivered
     * on the calling thread.
     */
    public final Handler callbackHandler;
    public final Handler mainHandler;

    // Results are delivered to the listener without a callback handler.
    public JunkScanner(Handler handler, int defaultsMask) {
        this.callbackHandler = null;
        // mainHandler is per instance, so the clearing in finishScan touches only this scanner's
        // timeout.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public JunkScanner(Handler handler) {
        // Listener callbacks will run on this handler's thread.
        this.callbackHandler = handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Start scanning unless a scan is running or the scanner is cancelled.
     * Results are delivered via the listener.
     */
    public final void startScan(String clientKey, ScanResultListener listener) {
        // A null listener is ignored instead of failing later in the relay.
        if (cancelled || listener == null) return;
        // A second call during a scan returns silently; its listener is never called.
        if (activeCallback != null) { // Scan already in progress
            return;
        }
        // One flag object per scan, shared by the relay and finishScan so that late events from a
        // finished scan are dropped.
        final SerializableFlag completedFlag = new SerializableFlag();
        final Runnable onFinished = () -> finishScan(this, completedFlag, listener);
        ScanResultRelay relay = new ScanResultRelay(this, completedFlag, listener, onFinished);
        // Set before the service is contacted, so a nested startScan triggered during registration
        // already sees a scan in progress.
        activeCallback = relay;
        ValueTransform<IAppCleanService, Unit> scanAction =
            new ScanTaskAction(onFinished, clientKey, relay);
        Preconditions.checkNotNull(scanAction, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        IAppCleanService service = AntHolder.instance;
        if (service != null) {
            // With the service already held, registration happens synchronously inside this call.
            scanAction.apply(service);
        } else {
            // Bind the clean service and run the scan once it is connected.
            PendingServiceCall readyCallback = new PendingServiceCall(scanAction);
            Context context = BaseApplication.appContext;
            Preconditions.checkParameter(context, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.checkParameter(bindContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new ServiceConnectionAdapter(readyCallback),
                Context.BIND_AUTO_CREATE);
        }
        // Finish the scan after 60 seconds if it has not finished by then.
        mainHandler.postDelayed(() -> onTimeout(onFinished), 60_000L);
    }

    // Finalize scan and notify listener exactly once
    public static void finishScan(JunkScanner scanner,
        SerializableFlag completedFlag, ScanResultListener listener) {
        Preconditions.checkNotNull(scanner, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(completedFlag, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // Makes finishing idempotent: if reportError finishes the scan and the timeout fires
        // later, the second call stops here.
        if (scanner.cancelled || completedFlag.enabled) return;
        completedFlag.enabled = true;
        // Removes the pending 60-second timeout along with anything else posted to this scanner's
        // main handler.
        scanner.mainHandler.removeCallbacksAndMessages(null);
        // Clearing it allows the next startScan.
        scanner.activeCallback = null;
        Handler handler = scanner.callbackHandler;
        if (handler != null) {
            // Posting to the same handler as the junk results keeps onComplete behind any results
            // already posted.
            handler.post(() -> notifyComplete(listener));
        } else {
            listener.onComplete();
        }
    }

    public static void notifyComplete(ScanResultListener listener) { listener.onComplete(); }

    // Timeout path: finishes the scan if it has not finished yet.
    public static void onTimeout(Runnable onFinished) {
        Preconditions.checkNotNull(onFinished, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // Runs the scan's finish Runnable; after a normal finish, the flag check in finishScan
        // makes this a no-op.
        onFinished.run();
    }

    // Forwards junk found by the service to the listener; an error finishes the scan.
    public static final class ScanResultRelay extends ICleanCallback.Stub {

        public final SerializableFlag state;
        public final ScanResultListener listener;
        public final JunkScanner scanner;
        /**
         * This is the scan's finish Runnable from startScan, not a separate timeout.
         */
        public final Runnable timeoutTask;

        public ScanResultRelay(JunkScanner scanner, SerializableFlag state, ScanResultListener listener,
            Runnable timeoutTask) {
            this.state = state;
            this.listener = listener;
            this.scanner = scanner;
            this.timeoutTask = timeoutTask;
        }

        @Override
        public void reportJunk(AppJunkInfo info) {
            Preconditions.checkNotNull(info, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // Results arriving after completion or cancellation are dropped, so the listener sees
            // none after onComplete.
            if (scanner.cancelled || state.enabled) return;
            if (scanner.callbackHandler != null) {
                scanner.callbackHandler.post(() -> deliverJunk(listener,
                    info));
            } else {
                listener.onJunkFound(info);
            }
        }

        @Override
        public void reportError(CleanError error) {
            // The error ends the scan as an ordinary completion; the CleanError is not passed to
            // the listener.
            timeoutTask.run();
        }

        public static void deliverJunk(ScanResultListener listener,
            AppJunkInfo info) {
            Preconditions.checkNotNull(info, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            listener.onJunkFound(info);
        }
    }

    // Starts the junk scan on the connected service; finishes the scan if that fails.
    public static final class ScanTaskAction extends LambdaBase
        implements ValueTransform<IAppCleanService, Unit> {
        public final Runnable timeoutTask;
        public final String clientKey;
        public final ScanResultRelay relay;
        public ScanTaskAction(Runnable timeoutTask, String clientKey,
            ScanResultRelay relay) {
            super(1);
            this.timeoutTask = timeoutTask;
            this.clientKey = clientKey;
            this.relay = relay;
        }

        @Override
        public Unit apply(IAppCleanService service) {
            try {
                // A null service or an exception from registerClient both fall through and finish
                // the scan, so the listener still gets onComplete, with no junk.
                if (service != null) {
                    service.registerClient(clientKey, relay);
                    return Unit.INSTANCE;
                }
            } catch (Exception ignored) {}
            timeoutTask.run();
            return Unit.INSTANCE;
        }
    }

    /**
     * onJunkFound may be called any number of times, then onComplete at most once per scan.
     */
    public interface ScanResultListener {
        void onJunkFound(AppJunkInfo info);
        void onComplete();
    }
}
