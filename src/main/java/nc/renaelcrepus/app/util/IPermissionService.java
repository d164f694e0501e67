package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPermissionService extends IInterface {
    int registerCallback(AccessibilityServiceCallback callback);

    void unregisterCallback(int id) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean performGlobalAction(int action) throws RemoteException;

    abstract class Stub extends Binder implements IPermissionService {
        public static final String DESCRIPTOR = StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        public Stub() {
            this.attachInterface(this,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        }

        public static IPermissionService asInterface(IBinder ibind) {
            if (ibind == null) {
                return null;
            } else {
                IInterface itf = ibind.queryLocalInterface(DESCRIPTOR);
                return (itf != null && itf instanceof IPermissionService)
                        ? (IPermissionService) itf : new Proxy(ibind);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel dataIn,
                                        Parcel dataOut, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            boolean ret = true;
            if (code != 1) {
                int func;
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 1598968902) {
                                return super.onTransact(code, dataIn, dataOut, flags);
                            }

                            dataOut.writeString(descriptor);
                        } else {
                            dataIn.enforceInterface(descriptor);
                            func = performGlobalAction(dataIn.readInt()) ? 1 : 0;
                            dataOut.writeNoException();
                            dataOut.writeInt(func);
                        }
                    } else {
                        dataIn.enforceInterface(descriptor);
                        this.unregisterCallback(dataIn.readInt());
                        dataOut.writeNoException();
                    }
                } else {
                    dataIn.enforceInterface(descriptor);
                    func = this.registerCallback(AccessibilityServiceCallback.Stub.asInterface(dataIn
                            .readStrongBinder()));
                    dataOut.writeNoException();
                    dataOut.writeInt(func);
                }
            } else {
                dataIn.enforceInterface(descriptor);
                int ret1 = isEnabled() ? 1 : 0;
                dataOut.writeNoException();
                dataOut.writeInt(ret1);
            }

            return ret;
        }

        public static class Proxy implements IPermissionService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int registerCallback(AccessibilityServiceCallback callback) {
                try {
                    Parcel parcelIn = Parcel.obtain();
                    Parcel parcelOut = Parcel.obtain();

                    int result;
                    try {
                        parcelIn.writeInterfaceToken(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                        parcelIn.writeStrongBinder(callback.asBinder());
                        this.remote.transact(2, parcelIn, parcelOut, 0);
                        parcelOut.readException();
                        result = parcelOut.readInt();
                    } finally {
                        parcelOut.recycle();
                        parcelIn.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public void unregisterCallback(int mode) throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();

                try {
                    parcelIn.writeInterfaceToken(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    parcelIn.writeInt(mode);
                    this.remote.transact(3, parcelIn, parcelOut, 0);
                    parcelOut.readException();
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }

            }

            public boolean isEnabled() throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();

                boolean enabled;
                try {
                    parcelIn.writeInterfaceToken(StringDecoder.decode(
                            new byte[]{21, -56, 27, -119, 25, -49, 88, -58, 21, -60, 19, -44, 5, -50, 20, -50, 26, -50, 2, -34, 88, -18, 55, -60, 21, -12, 19, -43, 0, -50, 21, -62},
                            new byte[]{}));
                    this.remote.transact(1, parcelIn, parcelOut, 0);
                    parcelOut.readException();
                    enabled = parcelOut.readInt() != 0;
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }

                return enabled;
            }

            public boolean performGlobalAction(int mode) throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();

                boolean granted;
                try {
                    parcelIn.writeInterfaceToken(StringDecoder.decode(
                            new byte[]{-36, 81, -46, 16, -48, 86, -111, 95, -36, 93, -38, 77, -52, 87, -35, 87, -45, 87, -53, 71, -111, 119, -2, 93, -36, 109, -38, 76, -55, 87, -36, 91},
                            new byte[]{}));
                    parcelIn.writeInt(mode);
                    this.remote.transact(4, parcelIn, parcelOut, 0);
                    parcelOut.readException();
                    granted = parcelOut.readInt() != 0;
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }

                return granted;
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }
}
