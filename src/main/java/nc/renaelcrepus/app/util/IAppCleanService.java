/*
 * Defines a Binder interface for a cleaning service, with the plumbing to call it across
 * processes. A caller turns an IBinder into an IAppCleanService with Stub.asInterface. In the same
 * process it gets the Stub itself; otherwise it gets a Proxy that writes an interface token and
 * the arguments into a Parcel and sends them under a numbered transaction code. Stub.onTransact
 * checks the token, reads the arguments in the same order, calls the matching method and writes a
 * success reply that the Proxy's readException consumes. Codes 1 to 14, and the argument order
 * within each call, must stay identical on both sides.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppCleanService extends IInterface {
    void attachListener(IBinder iBinder);

    void bindClient(IBinder iBinder);

    void cancelAll() throws RemoteException;

    void pauseScan(IBinder iBinder);

    void registerClient(String str, IBinder iBinder);

    void resumeScan(IBinder iBinder);

    void unbindClient(IBinder iBinder);

    void startScan(IBinder iBinder);

    void stopScan(IBinder iBinder);

    void addObserver(IBinder iBinder) throws RemoteException;

    void removeObserver(IBinder iBinder) throws RemoteException;

    void addCallback(IBinder iBinder) throws RemoteException;

    void removeCallback(IBinder iBinder);

    void setLabel(String str) throws RemoteException;

    // Names some callers use for the calls above.
    default void cancelCleaning() throws RemoteException {
        cancelAll();
    }

    default void cleanPkg(String packageName) throws RemoteException {
        setLabel(packageName);
    }

    default void detachListener(IBinder iBinder) {
        attachListener(iBinder);
    }

    /**
     * Server-side base: a service subclasses Stub, implements the interface methods and returns
     * the Stub as its binder. asBinder returning this is what lets asInterface hand back the
     * object itself without a Proxy.
     */
    public static abstract class Stub extends Binder implements IAppCleanService {
        /**
         * Interface name that enforceInterface checks on every incoming call, and the key passed
         * to queryLocalInterface.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Registering this object under a descriptor lets queryLocalInterface in the same process
         * return it directly; a lookup with a different name gets null and falls back to a Proxy.
         */
        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds an
         * IAppCleanService, and a new Proxy otherwise, so same-process calls skip parceling
         * entirely. Each call with a remote binder creates a fresh Proxy.
         */
        public static IAppCleanService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IAppCleanService)) ? new Proxy(binder) : (IAppCleanService) iInterfaceQueryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch table: 1 registerClient, 2 bindClient, 3 unbindClient, 4 attachListener, 5
         * cancelAll, 6 startScan, 7 addObserver, 8 removeObserver, 9 addCallback, 10
         * removeCallback, 11 pauseScan, 12 resumeScan, 13 stopScan, 14 setLabel. For example,
         * Proxy.startScan(b) sends code 6 with the token and b; case 6 checks the token, reads b
         * and calls startScan(b). Returning true tells Binder the code was handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1:
                    // Throws SecurityException when the caller's interface token differs from
                    // DESCRIPTOR, before any argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads the string before the binder, matching the order in which
                    // Proxy.registerClient writes them.
                    registerClient(parcel.readString(), parcel.readStrongBinder());
                    // Marks the reply as successful, so readException on the Proxy side returns
                    // normally.
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    bindClient(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    unbindClient(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    attachListener(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Code 5 carries nothing beyond the token.
                    cancelAll();
                    parcel2.writeNoException();
                    return true;
                case 6:
                    parcel.enforceInterface(DESCRIPTOR);
                    startScan(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 7:
                    parcel.enforceInterface(DESCRIPTOR);
                    addObserver(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 8:
                    parcel.enforceInterface(DESCRIPTOR);
                    removeObserver(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 9:
                    parcel.enforceInterface(DESCRIPTOR);
                    addCallback(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 10:
                    parcel.enforceInterface(DESCRIPTOR);
                    removeCallback(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 11:
                    parcel.enforceInterface(DESCRIPTOR);
                    pauseScan(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 12:
                    parcel.enforceInterface(DESCRIPTOR);
                    resumeScan(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 13:
                    parcel.enforceInterface(DESCRIPTOR);
                    stopScan(parcel.readStrongBinder());
                    parcel2.writeNoException();
                    return true;
                case 14:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Code 14 carries only a string.
                    setLabel(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                // Value of IBinder.INTERFACE_TRANSACTION. Binder uses it to ask for the interface
                // name, which is answered with DESCRIPTOR and no token check.
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                // Unknown codes go to Binder's own handling, which returns false for codes it does
                // not know.
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * Client-side implementation that forwards each call to the remote binder. Every method
         * obtains a request and a reply Parcel, writes the interface token and the arguments, and
         * makes a blocking call with flags 0. Both parcels are recycled in finally, reply first,
         * whether or not the call failed.
         */
        public static class Proxy implements IAppCleanService {
            /**
             * The binder every call is sent through; asBinder returns it, so the Proxy can itself
             * be passed over Binder.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Code 1; writes the string, then the binder, the order in which case 1 reads them. A
             * RemoteException or any other Throwable is caught and rethrown unchanged through
             * rethrow, so it reaches the caller although the method declares none.
             */
            @Override
            public void registerClient(String str, IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeString(str);
                        parcelObtain.writeStrongBinder(iBinder);
                        // Flags 0 makes this a two-way call that blocks until the service replies,
                        // which is why the reply parcel is read afterwards.
                        this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                        // Rethrows an exception the service wrote into the reply; returns normally
                        // after writeNoException on the other side.
                        parcelObtain2.readException();
                    } finally {
                        // Recycled in finally, so both pooled parcels go back even when transact
                        // or readException throws.
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    // rethrow never returns normally; putting throw in front of it ends the catch
                    // block.
                    throw rethrow(e);
                }
            }

            /**
             * Code 2, with a single binder argument.
             */
            @Override
            public void bindClient(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(2, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 3, with a single binder argument.
             */
            @Override
            public void unbindClient(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(3, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 4, with a single binder argument.
             */
            @Override
            public void attachListener(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(4, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 5, with no arguments. Unlike the methods wrapped in rethrow, this one lets
             * RemoteException propagate as a declared checked exception.
             */
            @Override
            public void cancelAll() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(5, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Code 6, with a single binder argument.
             */
            @Override
            public void startScan(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(6, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 7. Declares RemoteException instead of catching it, the same as removeObserver,
             * addCallback, cancelAll and setLabel.
             */
            @Override
            public void addObserver(IBinder iBinder) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcelObtain.writeStrongBinder(iBinder);
                    this.remote.transact(7, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Code 8, with a single binder argument.
             */
            @Override
            public void removeObserver(IBinder iBinder) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcelObtain.writeStrongBinder(iBinder);
                    this.remote.transact(8, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Code 9, with a single binder argument.
             */
            @Override
            public void addCallback(IBinder iBinder) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcelObtain.writeStrongBinder(iBinder);
                    this.remote.transact(9, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Code 10. Passes failures through rethrow, like the other methods that declare no
             * exception.
             */
            @Override
            public void removeCallback(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(10, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 11, with a single binder argument.
             */
            @Override
            public void pauseScan(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(11, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 12, with a single binder argument.
             */
            @Override
            public void resumeScan(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(12, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 13, with a single binder argument.
             */
            @Override
            public void stopScan(IBinder iBinder) {
                try {
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        parcelObtain.writeStrongBinder(iBinder);
                        this.remote.transact(13, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            /**
             * Code 14. Writes only the string, which case 14 reads with readString; cleanPkg calls
             * this method.
             */
            @Override
            public void setLabel(String str) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcelObtain.writeString(str);
                    this.remote.transact(14, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at run time, so the original object is thrown as it is,
                // keeping its type and stack trace. T is inferred from the throws clause at each
                // call site.
                throw (T) thrown;
            }
        }
    }
}
