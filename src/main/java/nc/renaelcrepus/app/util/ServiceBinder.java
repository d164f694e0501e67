package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// A client of the app's PermissionService: binds it while listeners are registered and hands them the service.
// State: 1 unbound, 2 binding, 3 bound. ServiceConnectionHandler runs its messages.
public class ServiceBinder {
    public interface Listener {
        void onServiceConnected(IPermissionService service);
    }

    public final List<Listener> listeners = new ArrayList<>();
    public int state = 1;
    public IPermissionService service;
    public final Handler handler = new Handler(Looper.getMainLooper(), new ServiceConnectionHandler(this));
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            handler.obtainMessage(3, binder).sendToTarget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handler.sendEmptyMessage(4);
        }
    };

    public void connectFailed() {
        service = null;
        state = 1;
    }
}
