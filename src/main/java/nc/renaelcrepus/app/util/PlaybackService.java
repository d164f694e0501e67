/*
 * Binder interface that lets code in one process call a service in another: start and stop it,
 * read its state values, and register or unregister callback binders. Stub.asInterface gives a
 * caller either the in-process implementation or a Proxy around a remote binder. A Proxy method
 * writes an interface token and its arguments into a Parcel, transacts with a TRANSACTION_ code,
 * and reads an exception header and then any result from the reply. On the service side,
 * Stub.onTransact matches the code, checks the token, calls the subclass's method, and writes the
 * header and the result in that same order.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * When reached through a Proxy, each method is a synchronous cross-process call that waits for the
 * service's reply and can throw RemoteException if the transaction fails.
 */
public interface PlaybackService extends android.os.IInterface {


    void start() throws RemoteException;



    /**
     * The callback travels as a strong binder reference, which the service side reads back with
     * readStrongBinder.
     */
    public void registerCallback(IBinder callback) throws RemoteException;

    public void unregisterCallback(IBinder callback) throws RemoteException;

    public int getCode() throws RemoteException;

    /**
     * Sent as an int, 1 for true and 0 for false, and turned back into a boolean by the Proxy.
     */
    public boolean isRunning() throws RemoteException;

    public int getLevel() throws RemoteException;

    public int getIndex() throws RemoteException;

    public int getFlags() throws RemoteException;

    public int getTimeout() throws RemoteException;

    public void stop() throws RemoteException;

    /**
     * Service-side base: a subclass supplies the ten interface methods, and Binder hands every
     * incoming call to onTransact, which unpacks it and dispatches to them.
     */
    abstract class Stub extends Binder implements PlaybackService {

        /**
         * Token that onTransact checks on each call and that asInterface looks up to find an
         * in-process implementation.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() { 
            // Registering this object as its own local interface lets queryLocalInterface, given a
            // matching token, return it directly, so in-process callers skip Parcel marshalling.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException {
            String descriptor = DESCRIPTOR;

            // Each case follows one order: check the token, call the method, write the
            // no-exception header, then write any result; codes not listed reach Binder.onTransact
            // below.
            switch(code) {
                case INTERFACE_TRANSACTION:
                    // A descriptor query is answered without a token check, so a client can ask
                    // which interface this binder serves.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_registerCallback:
                    // enforceInterface reads the caller's token and throws SecurityException when
                    // it differs from DESCRIPTOR, so the method is never called for a mismatched
                    // parcel.
                    data.enforceInterface(descriptor);
                    this.registerCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(descriptor);
                    this.unregisterCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCode:
                    data.enforceInterface(descriptor);
                    int getCodeResult = this.getCode();
                    // The header goes before the result because the Proxy calls readException
                    // before readInt; swapping them would make the client read the result as the
                    // header.
                    reply.writeNoException();
                    reply.writeInt(getCodeResult);
                    return true;
                case TRANSACTION_isRunning:
                    data.enforceInterface(descriptor);
                    boolean booleanResult = this.isRunning();
                    reply.writeNoException();
                    // true is written as 1 and false as 0.
                    reply.writeInt(booleanResult ? 1 : 0);
                    return true;
                case TRANSACTION_getLevel:
                    data.enforceInterface(descriptor);
                    int getCurrQuality = this.getLevel();
                    reply.writeNoException();
                    reply.writeInt(getCurrQuality);
                    return true;
                case TRANSACTION_getIndex:
                    data.enforceInterface(descriptor);
                    int getIndexResult = this.getIndex();
                    reply.writeNoException();
                    reply.writeInt(getIndexResult);
                    return true;
                case TRANSACTION_getFlags:
                    data.enforceInterface(descriptor);
                    int getFlagsResult = this.getFlags();
                    reply.writeNoException();
                    reply.writeInt(getFlagsResult);
                    return true;
                case TRANSACTION_getTimeout:
                    data.enforceInterface(descriptor);
                    int getTimeoutResult = this.getTimeout();
                    reply.writeNoException();
                    reply.writeInt(getTimeoutResult);
                    return true;
                case TRANSACTION_start:
                    data.enforceInterface(descriptor);
                    this.start();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(descriptor);
                    this.stop();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static PlaybackService asInterface(IBinder obj) {
            // obj must be non-null, since queryLocalInterface is called on it unchecked; an object
            // attached under DESCRIPTOR in this process is returned as is.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof PlaybackService))) {
                return ((PlaybackService) iin);
            }

            // With no matching local interface, as for a binder from another process, calls go
            // through a Proxy that marshals each one.
            return new PlaybackService.Stub.Proxy(obj);
        }

        /**
         * Client side: each method packs its arguments into a Parcel, sends it to remote with the
         * matching TRANSACTION_ code, and unpacks the reply.
         */
        public static class Proxy implements PlaybackService {

            /**
             * Binder of the service; every call goes through it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the Proxy, so it can be passed on or
                // wrapped again.
                return remote;
            }

            @Override
            public void registerCallback(IBinder callback) throws RemoteException {
                // Both parcels come from the platform pool and go back in the finally block,
                // whether or not the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first, since the service side checks it before reading
                    // any argument.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(callback);
                    // Flags 0 makes this a two-way call that blocks until the service has written
                    // the reply.
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // Rethrows an exception the service side wrote into the reply; after
                    // writeNoException it returns quietly.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void unregisterCallback(IBinder callback)throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(callback);
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int getCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_getCode, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException has consumed the header,
                    // matching the order in which onTransact writes them.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    byte[] encoded = {-83,122,-93,59,-95,125,-32,119,-81,97,-70,112,-68,108,-93,122,-96,124,-70,122,-68,59,-121,88,-95,123,-89,97,-95,103,-125,116,-96,116,-87,112,-68};
                    data.writeInterfaceToken(StringDecoder.decode(encoded, 
                            new byte[]{}));
                    remote.transact(TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, so the 1 written by onTransact becomes true
                    // and 0 becomes false.
                    result = reply.readInt() != 0 ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_getLevel, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getIndex() throws RemoteException {
                
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_getIndex, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getFlags() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_getFlags, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getTimeout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_getTimeout, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            
            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_start, data, reply, 0);
                    reply.readException();
                }
                finally { 
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so start is sent as 1 and stop
         * as 10; Proxy and onTransact both use these constants, so every process talking over this
         * interface must share the same numbering.
         */
        static final int TRANSACTION_start = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isRunning = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCode = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getLevel = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getIndex = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getTimeout = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getFlags = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_unregisterCallback = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_stop = FIRST_CALL_TRANSACTION + 9;
    }
}
