/*
 * A Binder interface for four calls carrying cleaning task state: a cancel, progress with a flag
 * and a string, and two pairs of integers. Stub is the receiving side: onTransact reads each
 * incoming Parcel by transaction code (1 to 4) and calls the matching abstract method. Proxy is
 * the calling side: it writes the same arguments in the same order, sends the Parcel synchronously
 * and rethrows any exception the receiver reported. asInterface picks between the local Stub and a
 * Proxy, so callers use one interface either way.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CleanerRemote extends IInterface {
    public static abstract class Stub extends Binder implements CleanerRemote {
        public static final String DESCRIPTOR = StringDecoder.decode(
            new byte[]{}, new byte[]{});

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly when caller and Stub share a process.
            this.attachInterface(this, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        }

        public static CleanerRemote asInterface(IBinder obj) {
            // A null binder yields null, not a Proxy.
            if (obj == null) return null;
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof CleanerRemote)
                return (CleanerRemote) iInterface;
            // Any other binder, typically one from another process, is wrapped so that calls go
            // through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without checking any token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    // Rejects a Parcel whose interface token does not match DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    cancelTask(data.readInt());
                    break;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow Proxy.updateProgress's write order exactly: int, boolean
                    // sent as an int (nonzero means true), then string.
                    updateProgress(data.readInt(), 0 != data.readInt(), data.readString());
                    break;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    updateSize(data.readInt(), data.readInt());
                    break;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    updateCount(data.readInt(), data.readInt());
                    break;
                }
                default:
                    // Unknown codes go to Binder's default handling, which covers its built-in
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
            // Tells the caller the call succeeded; Proxy's readException relies on this header.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements CleanerRemote {
            public IBinder remote;
            public Proxy(IBinder remote) { this.remote = remote; }
            @Override
            public IBinder asBinder() { return remote; }
            @Override
            public void cancelTask(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token written here is what enforceInterface on the receiving side
                    // checks.
                    data.writeInterfaceToken(StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                    data.writeInt(type);
                    // Flag 0 makes this a two-way call that blocks until the reply arrives, which
                    // is why reply is read afterwards.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both Parcels are returned to the pool even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateProgress(int progress, boolean result, String code)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(
                        new byte[]{10, 34, 4, 99, 6, 37, 71, 61, 12, 63, 4, 36, 26, 62, 0, 34, 7, 99, 8, 46, 24, 56, 0, 63, 12, 99, 32, 29, 12, 63, 4, 36, 26, 62, 0, 34, 7, 31, 12, 60, 28, 40, 26, 57, 37, 36, 26, 57, 12, 35, 12, 63},
                        new byte[]{}));
                    data.writeInt(progress);
                    // Booleans go over the wire as 1 or 0, matched by 0 != readInt in onTransact.
                    data.writeInt((result ? 1 : 0));
                    data.writeString(code);
                    // Code 2 must match the case in onTransact that reads int, int, string.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSize(int id, int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                    data.writeInt(id);
                    data.writeInt(size);
                    // Code 3 is read back as two ints in onTransact, in this order.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateCount(int value, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                    data.writeInt(value);
                    data.writeInt(count);
                    // Code 4; both ints are read back in the same order they are written here.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void cancelTask(int taskId) throws RemoteException;
    void updateProgress(int val, boolean done, String msg) throws RemoteException;
    void updateSize(int count, int min) throws RemoteException;
    void updateCount(int value, int count) throws RemoteException;
}
