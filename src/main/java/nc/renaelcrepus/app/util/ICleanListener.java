/*
 * Defines a Binder interface through which a remote side reports file type information and clean
 * errors to a listener. Stub is the receiving side: asInterface returns a same-process
 * implementation registered under DESCRIPTOR, or wraps a remote binder in Proxy. Proxy writes each
 * call as an interface token, an int flag of 1 or 0 telling whether an object follows, and then
 * the parcelable itself. Stub.onTransact reads the same layout, with code 1 for onFileTypeInfo and
 * code 2 for onCleanError, so both sides must keep these codes and this layout in step.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public interface ICleanListener extends IInterface {
    public static abstract class Stub extends Binder implements ICleanListener {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder yields null; a binder whose local interface is an ICleanListener is
         * returned directly, avoiding parcel marshalling.
         */
        public static ICleanListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ICleanListener)) {
                return (ICleanListener) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is Binder's interface transaction code, answered by writing DESCRIPTOR into the
            // reply.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // enforceInterface rejects a call whose leading token does not match DESCRIPTOR; a
                // presence flag of 0 passes null to the listener.
                data.enforceInterface(DESCRIPTOR);
                onFileTypeInfo(data.readInt() != 0 ? FileTypeInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                // Codes other than 1 and 2 go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(DESCRIPTOR);
                onCleanError(data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements ICleanListener {
            public IBinder remote;

            public Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (fileTypeInfo != null) {
                            _data.writeInt(1);
                            fileTypeInfo.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Flags 0 make a blocking call that waits for the reply, and readException
                        // rethrows any exception the receiver wrote.
                        this.remote.transact(1, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // Parcels go back to the pool in finally, so they are recycled even when
                        // transact or readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError cleanError) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            _data.writeInt(1);
                            cleanError.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Same layout as onFileTypeInfo, sent under code 2 so that Stub routes it
                        // to onCleanError.
                        this.remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    void onCleanError(CleanError cleanError) throws RemoteException;

    void onFileTypeInfo(FileTypeInfo fileTypeInfo) throws RemoteException;
}
