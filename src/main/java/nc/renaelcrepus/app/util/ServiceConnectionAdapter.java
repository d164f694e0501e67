/*
 * Each instance carries one of two callbacks: its constructor sets one and leaves the other null,
 * and one callback takes the service while the other takes nothing. On connect the binder is
 * wrapped as IAppCleanService and stored in AntHolder.instance before the callback runs. On
 * disconnect the stored service is cleared.
 */
package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Connection to CleanService: keeps the bound service in AntHolder and then runs the call that waited for it.
public final class ServiceConnectionAdapter implements ServiceConnection {
    public final Function1<IAppCleanService, ?> onServiceCall;
    public final Function0<?> onConnected;

    public ServiceConnectionAdapter(Function1<IAppCleanService, ?> onServiceCall) {
        this.onServiceCall = onServiceCall;
        this.onConnected = null;
    }

    public ServiceConnectionAdapter(Function0<?> onConnected) {
        this.onServiceCall = null;
        this.onConnected = onConnected;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IAppCleanService service = IAppCleanService.Stub.asInterface(binder);
        // The service is stored first so that code run by the callback can already reach it
        // through AntHolder.
        AntHolder.instance = service;
        if (onServiceCall != null) {
            onServiceCall.invoke(service);
        }
        if (onConnected != null) {
            onConnected.invoke();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AntHolder.instance = null;
    }
}
