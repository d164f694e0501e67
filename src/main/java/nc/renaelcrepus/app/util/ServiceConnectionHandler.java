/*
 * Runs the bind and unbind cycle for PermissionService as Handler messages, keeping all state in
 * the owner ServiceBinder. Message 1 registers a listener and starts binding, 3 delivers the
 * binder and notifies the listeners, 5 removes a listener and queues 2 once none remain, 2
 * unbinds, and 4 reports failure. state is set to 2 while a bind is requested, 3 once the binder
 * arrives and 1 after unbinding. Because the Handler passes messages in one at a time, these
 * fields are changed without locks.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.oh.permission.acquire.PermissionService;

public class ServiceConnectionHandler implements Handler.Callback {
    public final ServiceBinder owner;

    public ServiceConnectionHandler(ServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // register a listener and bind the service if it is not bound yet
                ServiceBinder.Listener listener = (ServiceBinder.Listener) msg.obj;
                if (listener != null) {
                    owner.listeners.add(listener);
                }
                // Already connected: the new listener is served at once instead of waiting for
                // another bind.
                if (owner.state == 3) {
                    if (listener != null) {
                        listener.onServiceConnected(owner.service);
                    }
                    owner.handler.removeCallbacksAndMessages(2);
                } else if (owner.state != 2) {
                    owner.state = 2;
                    Intent intent = new Intent(BaseApplication.appContext, PermissionService.class);
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                    // running.
                    BaseApplication.appContext.bindService(intent, owner.connection, 1);
                }
                break;
            }
            case 2:
                // unbind only when connected and no registration is pending
                if (owner.state == 3 && !owner.handler.hasMessages(1)) {
                    owner.service = null;
                    owner.state = 1;
                    BaseApplication.appContext.unbindService(owner.connection);
                    owner.connectFailed();
                }
                break;
            case 3: {
                IBinder binder = (IBinder) msg.obj;
                try {
                    // If converting the binder throws, connectFailed runs and state is not set to
                    // 3.
                    IPermissionService service = owner.service = IPermissionService.Stub.asInterface(binder);
                    owner.state = 3;
                    for (ServiceBinder.Listener listener : owner.listeners) {
                        if (listener != null) {
                            listener.onServiceConnected(service);
                        }
                    }
                    owner.handler.removeCallbacksAndMessages(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.connectFailed();
                }
                break;
            }
            case 4:
                owner.connectFailed();
                break;
            case 5: {
                ServiceBinder.Listener listener = (ServiceBinder.Listener) msg.obj;
                if (listener != null) {
                    owner.listeners.remove(listener);
                    // Unbinding is queued only when the last listener is gone and no registration
                    // is pending.
                    if (owner.listeners.size() == 0 && !owner.handler.hasMessages(1)) {
                        owner.handler.sendEmptyMessage(2);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Returning true for every message means the Handler's own handleMessage never runs.
        return true;
    }
}
