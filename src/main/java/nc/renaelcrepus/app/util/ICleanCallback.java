/*
 * Binder interface for pushing clean results across processes: AppJunkInfo items through
 * reportJunk and CleanError values through reportError. Stub is the receiving side, which decodes
 * incoming transactions and calls the implementation's methods. Proxy is the sending side that
 * packs arguments into a Parcel and transacts on a remote binder. asInterface picks between them,
 * and transaction code 1 maps to reportJunk and 2 to reportError on both sides, so the two must
 * stay in step.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public interface ICleanCallback extends IInterface {
    void reportJunk(AppJunkInfo appJunkInfo) throws RemoteException;
    void reportError(CleanError cleanError) throws RemoteException;

    abstract class Stub extends Binder implements ICleanCallback {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can hand it
            // straight to callers in the same process.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns null for a null binder; otherwise the local object when it matches the
         * descriptor and type, else a Proxy that forwards calls over the binder.
         */
        public static ICleanCallback asInterface(IBinder iBinder) {
            ICleanCallback queryLocalInterface;
            if (iBinder == null) {
                return null;

            }

            IInterface queryLocalInterface2 = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof ICleanCallback)) {
                queryLocalInterface = new Proxy(iBinder);
            } else {
                queryLocalInterface = (ICleanCallback) queryLocalInterface2;
            }

            return queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str;
            boolean onTransact;
            switch (i) {
                case 1:
                    str = DESCRIPTOR;
                    parcel.enforceInterface(str);
                    reportJunk(parcel.readInt() != 0 ? AppJunkInfo.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();

                    onTransact = true;
                    break;
                case 2:
                    str = DESCRIPTOR;
                    parcel.enforceInterface(str);
                    reportError(parcel.readInt() != 0 ? CleanError.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();

                    onTransact = true;

                    break;
                // Answers interface-descriptor queries with DESCRIPTOR; unknown codes fall to
                // Binder's default handling.
                case IBinder.INTERFACE_TRANSACTION:
                    parcel2.writeString(DESCRIPTOR);
                    onTransact = true;
                    break;
                default:
                    onTransact = super.onTransact(i, parcel, parcel2, i2);
                    break;
            }
            return onTransact;
        }

        public static class Proxy implements ICleanCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportJunk(AppJunkInfo appJunkInfo) {
                try {
                    // Both parcels come from the pool and are recycled in finally, even when the
                    // transaction throws.
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (appJunkInfo != null) {
                            // The 1 or 0 marker lets onTransact tell a present object from null.
                            obtain.writeInt(1);
                            appJunkInfo.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // Flags 0 makes this a synchronous call that blocks until the other side
                        // replies; readException then rethrows any exception written into the
                        // reply.
                        remote.transact(1, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void reportError(CleanError cleanError) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            obtain.writeInt(1);
                            cleanError.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        remote.transact(2, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows the transaction's checked exception unchanged, as the interface declares none.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
