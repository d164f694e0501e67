/*
 * Runs one scan at a time against the clean service and reports to a ScanListener. Each service
 * call is a function on IAppCleanService, run at once when AntHolder holds the service, or after
 * binding CleanService otherwise. start hands a ScanCallback to the service and arms a 30-second
 * timeout. That timeout, a service error and a failed hand-off all end in onScanTimeout, which a
 * per-scan SerializableFlag lets finish once. cancel stops the timeout and detaches the callback.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

public final class CleanManager {
    public final Handler mainHandler;
    /**
     * Thread for listener calls; when null, listeners are called on whichever thread delivers the
     * event.
     */
    public final Handler workHandler;

    /**
     * Non-null while a scan is in flight; start refuses to begin another until it is cleared.
     */
    public CleanCallback.CleanCallbackStub callback;
    /**
     * Once set, start does nothing and late results and timeouts are ignored.
     */
    public boolean cancelled;

    public CleanManager(Handler handler) {
        workHandler = handler;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void start(final ScanListener listener) {
        if (!this.cancelled && this.callback == null) {
            // Shared by the timeout task and the callback; it flips to true on the first finish so
            // later triggers do nothing.
            SerializableFlag serializableFlag = new SerializableFlag();
            // The same task serves as the 30 s timeout, the hand-off fallback and the error path,
            // so all three finish through one guarded route.
            Runnable ctask = () -> onScanTimeout(this, serializableFlag, listener);
            ScanCallback stub = new ScanCallback(this, serializableFlag, listener, ctask);
            this.callback = stub;
            AttachAction attachAction = new AttachAction(ctask, stub);
            Preconditions.checkNotNull(attachAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IAppCleanService service = AntHolder.instance;
            if (service != null) {
                attachAction.invoke(service);
            } else {
                // not connected yet: bind the service and run the action once it is bound
                PendingServiceCall bindCallback = new PendingServiceCall(attachAction);
                Context context = BaseApplication.appContext;
                Preconditions.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.checkArgument(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new ServiceConnectionAdapter(bindCallback), Context.BIND_AUTO_CREATE);
            }
            // Example: a scan started at t=0 that gets onError at 5 s finishes then and clears
            // this post; if no event arrives, onFinished fires at t=30 s.
            this.mainHandler.postDelayed(() -> runOnce(ctask), 30000L);
        }
    }

    /**
     * The delayed timeout comes through here; repeats are harmless because onScanTimeout checks
     * the flag.
     */
    public static final void runOnce(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    public static final void onScanTimeout(CleanManager manager,
        SerializableFlag serializableFlag, final ScanListener listener) {
        Preconditions.checkNotNull(manager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(serializableFlag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A cancelled manager or an already-finished scan returns here, which keeps onFinished to
        // at most one call per start.
        if (manager.cancelled || serializableFlag.enabled) {
            return;
        }
        serializableFlag.enabled = true;
        // Removes the pending 30 s timeout, along with any other posts on the main handler.
        manager.mainHandler.removeCallbacksAndMessages(null);
        manager.callback = null;
        Handler handler = manager.workHandler;
        if (handler != null) {
            handler.post(() -> notifyFinished(listener));
        } else {
            listener.onFinished();
        }
    }

    public static final void notifyFinished(ScanListener listener) {
        listener.onFinished();
    }

    public final void release() {
        // Sends cancelCleaning through the shared singleton action, binding the service first if
        // needed.
        Function1<IAppCleanService, Unit> action = ReleaseAction.instance;
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IAppCleanService service = AntHolder.instance;
        if (service != null) {
            action.invoke(service);
        } else {
            // not connected yet: bind the service and run the action once it is bound
            PendingServiceCall bindCallback = new PendingServiceCall(action);
            Context context = BaseApplication.appContext;
            Preconditions.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.checkArgument(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new ServiceConnectionAdapter(bindCallback), Context.BIND_AUTO_CREATE);
        }
    }

    public final void cleanPath(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Forwards the path to the service's cleanPkg, binding first if the service is not yet
        // held.
        Function1<IAppCleanService, Unit> action = new CleanPathAction(str);
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IAppCleanService service = AntHolder.instance;
        if (service != null) {
            action.invoke(service);
        } else {
            // not connected yet: bind the service and run the action once it is bound
            PendingServiceCall bindCallback = new PendingServiceCall(action);
            Context context = BaseApplication.appContext;
            Preconditions.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.checkArgument(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new ServiceConnectionAdapter(bindCallback), Context.BIND_AUTO_CREATE);
        }
    }

    public final void cancel() {
        this.cancelled = true;
        this.mainHandler.removeCallbacksAndMessages(null);
        // Swapping the field out first means the detach below runs once even if cancel is called
        // twice.
        CleanCallback.CleanCallbackStub cleanCallbackStub = this.callback;
        this.callback = null;
        if (cleanCallbackStub != null) {
            // Detaches the in-flight callback from the service; no onFinished is sent after
            // cancel.
            Function1<IAppCleanService, Unit> action = new RegisterListenerAction(cleanCallbackStub);
            Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IAppCleanService service = AntHolder.instance;
            if (service != null) {
                action.invoke(service);
            } else {
                // not connected yet: bind the service and run the action once it is bound
                PendingServiceCall bindCallback = new PendingServiceCall(action);
                Context context = BaseApplication.appContext;
                Preconditions.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.checkArgument(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new ServiceConnectionAdapter(bindCallback), Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Receives each AppStorageInfo found during a scan, then one onFinished when the scan ends by
     * error, timeout or failed hand-off; cancel suppresses both.
     */
    public interface ScanListener {
        void onResult(AppStorageInfo appStorageInfo);

        void onFinished();
    }
}
