package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

// The antivirus service's binder interface (SecurityService). The service runs in the app's own process,
// so callers reach it through the local binder.
public interface IScanService extends IInterface {
    String DESCRIPTOR = "com.example.libsecurity.IScanService";

    void scan(IScanCallback callback);

    abstract class Stub extends Binder implements IScanService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IScanService ? (IScanService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
