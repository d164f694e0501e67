/*
 * Holds one bound service's binder and reports connect and disconnect events to a listener on the
 * handler's thread. onServiceConnected links a death recipient, stores the binder and calls bind;
 * a disconnect, a binder death and unbind all end in release. The connected flag lets each event
 * fire at most once per cycle: bind acts only when the flag goes from false to true, and release
 * only when it goes from true to false. The handler must be set before a connection arrives,
 * because bind and release use it without a null check.
 */
package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BinderConnection {

    public IBinder binder;
    public Handler handler;
    /**
     * True between a successful bind and the next release.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    public ConnectionListener listener;

    /**
     * Binder death is handled the same way as a disconnect.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Thread.currentThread().getName();
            release();
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If linking fails, for example because the remote process has already died, the
                // binder is not stored and bind is not called, so the listener never gets
                // onConnected.
                service.linkToDeath(deathRecipient, 0);
                binder = service;
                bind();
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + Thread.currentThread().getName();
            release();
        }
    };

    public final void bind() {
        if (connected.compareAndSet(false, true)) {
            // The listener is called directly when already on the handler's looper and posted
            // otherwise; a posted runnable reads the binder field when it runs, not when it is
            // posted.
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onConnected(binder);
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConnected(binder);
                        }
                    }
                });
            }
        }
    }

    public final void release() {
        if (connected.compareAndSet(true, false)) {
            try {
                // An unlink failure is ignored so that the binder is still cleared and the
                // listener still notified.
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception e) {
            }
            binder = null;
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    }
                });
            }
        }
    }

    public void unbind() {
        try {
            // unbindService is only called once a binder has been received; the finally block runs
            // release even if unbinding throws.
            if (serviceConnection != null && binder != null && BaseApplication.appContext != null) {
                BaseApplication.appContext.unbindService(serviceConnection);
            }
        } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        } finally {
            release();
        }
    }

    /**
     * Both callbacks are delivered on the handler's thread.
     */
    public interface ConnectionListener {
        void onConnected(IBinder binder);
        void onDisconnected();
    }
}
