/*
 * Declares the charge monitor's remote API and the stub that receives its calls. A caller sends a
 * transaction whose code is FIRST_CALL_TRANSACTION plus the method's position in the declaration
 * order. onTransact maps the code back to that method, runs it and writes any int result to the
 * reply. Callbacks to register arrive as raw binders.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Binder interface of the charge monitor that MonitorProvider hands out: the battery state,
// start/stop of monitoring and the callbacks' (un)registration.
public interface ChargeService extends IInterface {
    String DESCRIPTOR = "nc.renaelcrepus.app.util.ChargeService";

    int getLevel() throws RemoteException;

    int getIndex() throws RemoteException;

    int getCode() throws RemoteException;

    int getFlags() throws RemoteException;

    int getTimeout() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void registerCallback(IBinder binder) throws RemoteException;

    void unregisterCallback(IBinder binder) throws RemoteException;

    abstract class ChargeServiceStub extends Binder implements ChargeService {

        public ChargeServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Runs a call from another process: codes follow the order of the methods above.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For example, FIRST_CALL_TRANSACTION + 6 gives index 6, which runs start(); any index
            // outside 0 to 9 goes to Binder.
            int index = code - IBinder.FIRST_CALL_TRANSACTION;
            if (index < 0 || index > 9) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int result = 0;
            switch (index) {
                case 0: result = getLevel(); break;
                case 1: result = getIndex(); break;
                case 2: result = getCode(); break;
                case 3: result = getFlags(); break;
                case 4: result = getTimeout(); break;
                // The boolean travels as an int: 1 when running, 0 otherwise.
                case 5: result = isRunning() ? 1 : 0; break;
                case 6: start(); break;
                case 7: stop(); break;
                // The callback comes as a strong binder; turning it into a ChargeCallback is left
                // to the implementation.
                case 8: registerCallback(data.readStrongBinder()); break;
                default: unregisterCallback(data.readStrongBinder()); break;
            }
            if (reply != null) {
                reply.writeNoException();
                // Only the six getters, at indexes 0 to 5, write a result; the four void calls
                // reply with the no-exception marker alone.
                if (index <= 5) {
                    reply.writeInt(result);
                }
            }
            return true;
        }
    }
}
