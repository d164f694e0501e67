/*
 * Declares the charging events a monitor pushes to its clients, and the binder plumbing that
 * carries them across processes. A client subclasses ChargeCallbackStub and passes its binder to
 * the monitor. The monitor turns that binder back into a ChargeCallback with asInterface, getting
 * the object itself in the same process or a Proxy otherwise. Each Proxy call packs the interface
 * token and its int arguments into a parcel and sends it one-way. The stub's onTransact checks the
 * token, reads the ints back in the same order and calls the matching method.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Binder interface a client of the charge monitor registers to hear about charging changes.
public interface ChargeCallback extends IInterface {
    /**
     * Written first in every parcel and enforced on receipt, so sender and receiver must use this
     * same string.
     */
    String DESCRIPTOR = "nc.renaelcrepus.app.util.ChargeCallback";

    void onChargingStarted(int chargeType) throws RemoteException;

    void onChargingStopped(int chargeType) throws RemoteException;

    void onStateChanged(int oldState, int newState) throws RemoteException;

    void onRemainingTime(int minutes) throws RemoteException;

    void onTemperatureChanged(int previous, int current) throws RemoteException;

    void onLevelChanged(int previousLevel, int level) throws RemoteException;

    abstract class ChargeCallbackStub extends Binder implements ChargeCallback {
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, and onTransact's range check
         * relies on that. A new code goes after LEVEL_CHANGED, and the check's upper bound must
         * move with it.
         */
        static final int CHARGING_STARTED = IBinder.FIRST_CALL_TRANSACTION;
        static final int CHARGING_STOPPED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int REMAINING_TIME = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TEMPERATURE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int LEVEL_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 5;

        public ChargeCallbackStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
            // binder stays in its own process.
            attachInterface(this, DESCRIPTOR);
        }

        // The local callback behind the binder, or a proxy calling it in its own process.
        public static ChargeCallback asInterface(IBinder binder) {
            // A null binder gives a null callback rather than a proxy around nothing.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ChargeCallback) {
                return (ChargeCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the six are left to Binder's own handling, which covers system
            // transactions such as interface queries.
            if (code < CHARGING_STARTED || code > LEVEL_CHANGED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case CHARGING_STARTED:
                    onChargingStarted(data.readInt());
                    break;
                case CHARGING_STOPPED:
                    onChargingStopped(data.readInt());
                    break;
                case STATE_CHANGED:
                    // Arguments are read in the order the proxy wrote them: the old state first,
                    // then the new one.
                    onStateChanged(data.readInt(), data.readInt());
                    break;
                case REMAINING_TIME:
                    onRemainingTime(data.readInt());
                    break;
                case TEMPERATURE_CHANGED:
                    onTemperatureChanged(data.readInt(), data.readInt());
                    break;
                // Here default can only be LEVEL_CHANGED, the one code left after the range check.
                default:
                    onLevelChanged(data.readInt(), data.readInt());
                    break;
            }
            // Nothing is returned beyond the no-exception marker; the null test covers a caller
            // that passed no reply parcel.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        static final class Proxy implements ChargeCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared by all six calls: the token goes first, then the ints in argument order, so
             * onStateChanged(2, 5) writes the token, 2 and 5.
             */
            private void send(int code, int... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (int arg : args) {
                        data.writeInt(arg);
                    }
                    // With FLAG_ONEWAY the sender does not wait for the callback to run, and no
                    // reply parcel is needed.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so that the parcel returns to the pool even when
                    // transact throws.
                    data.recycle();
                }
            }

            @Override
            public void onChargingStarted(int chargeType) throws RemoteException {
                send(CHARGING_STARTED, chargeType);
            }

            @Override
            public void onChargingStopped(int chargeType) throws RemoteException {
                send(CHARGING_STOPPED, chargeType);
            }

            @Override
            public void onStateChanged(int oldState, int newState) throws RemoteException {
                send(STATE_CHANGED, oldState, newState);
            }

            @Override
            public void onRemainingTime(int minutes) throws RemoteException {
                send(REMAINING_TIME, minutes);
            }

            @Override
            public void onTemperatureChanged(int previous, int current) throws RemoteException {
                send(TEMPERATURE_CHANGED, previous, current);
            }

            @Override
            public void onLevelChanged(int previousLevel, int level) throws RemoteException {
                send(LEVEL_CHANGED, previousLevel, level);
            }
        }
    }
}
