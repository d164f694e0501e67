/*
 * Defines a Binder callback through which a CleanError or an AppStorageInfo is delivered across
 * processes. The nested stub is the receiving side: it registers itself under DESCRIPTOR, and
 * onTransact decodes each incoming call and forwards it to onError or onStorageInfo. asInterface
 * gives callers either that local object or a proxy that writes the same transactions. Both sides
 * use transaction code 1 for storage info and 2 for errors. Each parcelable argument is preceded
 * by an int flag that says whether an object follows or null was sent.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public interface CleanCallback extends IInterface {
    void onError(CleanError cleanError) throws RemoteException;

    void onStorageInfo(AppStorageInfo appStorageInfo) throws RemoteException;

    public abstract class CleanCallbackStub extends Binder implements CleanCallback {
        /**
         * Interface token that onTransact checks with enforceInterface and that asInterface uses
         * for its local lookup; the proxy computes its token through the same decode call, and the
         * two must match or enforceInterface rejects the call.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public CleanCallbackStub() {
            // Registering this object under the descriptor lets queryLocalInterface find it within
            // the same process, so asInterface can return it directly instead of wrapping it.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static CleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, and a local interface of some
            // other type fails the instanceof test; in both cases calls go through a proxy that
            // marshals them.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof CleanCallback)) {
                return new CleanCallbackProxy(iBinder);
            }
            return (CleanCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            // Code 1 carries an AppStorageInfo and code 2 a CleanError. 1598968902 is the value of
            // IBinder.INTERFACE_TRANSACTION, which is answered with the descriptor string. Any
            // other code falls through to Binder's default handling.
            if (i != 1) {
                if (i == 2) {
                    parcel.enforceInterface(str);
                    // A flag of 0 means the sender passed null; any other value means the
                    // CleanError fields follow in the parcel.
                    onError(parcel.readInt() != 0 ? CleanError.CREATOR.createFromParcel(parcel) : null);
                    // This writes the reply header that the proxy's readException consumes;
                    // without it the caller would misread the reply.
                    parcel2.writeNoException();
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel2.writeString(str);
                    return true;
                }
            } else {
                parcel.enforceInterface(str);
                onStorageInfo(parcel.readInt() != 0 ? AppStorageInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            }
        }

        public static class CleanCallbackProxy implements CleanCallback {
            public IBinder remote;

            public CleanCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onError(CleanError cleanError) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        // The stub's enforceInterface compares this token against its DESCRIPTOR
                        // before reading any argument.
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            // The flag must come before the object's fields because the stub reads
                            // the int first to choose between null and createFromParcel.
                            obtain.writeInt(1);
                            cleanError.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // Flags of 0 make this a blocking call that waits for the reply, and
                        // readException rethrows any exception the receiving side wrote into it.
                        this.remote.transact(2, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        // The finally block returns both parcels to the pool even when transact or
                        // readException throws.
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    // The caller sees the original throwable, RemoteException included, rather
                    // than a wrapper. The returned value is never used, because sneakyThrow always
                    // throws.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onStorageInfo(AppStorageInfo appStorageInfo) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (appStorageInfo != null) {
                            obtain.writeInt(1);
                            appStorageInfo.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // Code 1 matches the stub's storage-info branch, so the stub reads an
                        // AppStorageInfo from this parcel.
                        this.remote.transact(1, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
