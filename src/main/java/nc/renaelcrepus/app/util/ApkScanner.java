package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.oh.clean.CleanService;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/**
 * The app manager's APK scan: CleanService looks for the APK files on storage and reports each to the callback
 * registered here, which hands it on on the handler's thread; the scan ends with the service's error report.
 */
public final class ApkScanner {
    public final Handler handler;
    public boolean cancelled;
    /** The callback registered with CleanService while the scan runs. */
    public ICleanListener.Stub task;

    public ApkScanner(Handler handler) {
        this.handler = handler;
    }

    public final void scan(ScanListener listener) {
        if (cancelled || task != null) {
            return;
        }
        ICleanListener.Stub callback = new ICleanListener.Stub() {
            @Override
            public void onFileTypeInfo(FileTypeInfo info) {
                handler.post(() -> {
                    if (!cancelled) {
                        listener.onFileTypeInfo(info);
                    }
                });
            }

            @Override
            public void onCleanError(CleanError error) {
                finish(listener);
            }
        };
        task = callback;
        Function1<IAppCleanService, Unit> start = service -> {
            try {
                // resumeScan is the service's call that starts the APK scan for the callback
                service.resumeScan(callback);
            } catch (Exception e) {
                finish(listener);
            }
            return Unit.INSTANCE;
        };
        IAppCleanService service = AntHolder.instance;
        if (service != null) {
            start.invoke(service);
        } else {
            Context context = BaseApplication.appContext;
            context.bindService(new Intent(context, CleanService.class),
                    new ServiceConnectionAdapter(new PendingServiceCall(start)), Context.BIND_AUTO_CREATE);
        }
    }

    // The scan is over: the listener is told on the handler's thread, unless the scan was cancelled.
    private void finish(ScanListener listener) {
        handler.post(() -> {
            task = null;
            if (!cancelled) {
                listener.onScanComplete();
            }
        });
    }

    public interface ScanListener {
        void onFileTypeInfo(FileTypeInfo info);

        void onScanComplete();
    }
}
