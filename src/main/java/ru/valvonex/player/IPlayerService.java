/*
 * Defines a cross-process Binder contract with two calls, registerListener and release.
 * Stub.asInterface hands back the local object when caller and service share a process. Otherwise
 * it returns a Proxy that writes the interface descriptor and the arguments into a Parcel and
 * sends them with transact. On the service side, Stub.onTransact checks the descriptor, reads the
 * arguments back in the same order and calls the concrete method. When transact returns false and
 * Proxy.sDefaultImpl is set, the call goes to that default instead.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayerService extends IInterface {
    void registerListener(IviPlayerListenerService listener, String mediaSessionToken) throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements IPlayerService {
        private static class Proxy implements IPlayerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(IviPlayerListenerService listener, String mediaSessionToken) throws RemoteException {
                // Both parcels come from a shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.valvonex.player.IPlayerService");
                    // A null listener is sent as a null binder, which the receiving side turns
                    // back into null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeString(mediaSessionToken);
                    // Flags 0 makes this a blocking two-way call. If transact returns false and no
                    // default exists, readException still runs and rethrows any exception the
                    // service wrote into the reply.
                    if (!remote.transact(Stub.TRANSACTION_registerListener, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().registerListener(listener, mediaSessionToken);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Fallback target for both Proxy methods, and while it is null no fallback happens.
             */
            public static IPlayerService sDefaultImpl;
            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ru.valvonex.player.IPlayerService");
                    if (!remote.transact(Stub.TRANSACTION_release, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().release();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
        private static final java.lang.String DESCRIPTOR = "ru.valvonex.player.IPlayerService";
        /**
         * Proxy and onTransact must use the same code for each call, offset from
         * FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public Stub() {
            // Registering with the descriptor lets queryLocalInterface on this binder return the
            // object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerService asInterface(IBinder obj) {
            if (((obj == null))) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process no Proxy is built, so calls run directly without parceling.
            if (((iin != null) && (iin instanceof IPlayerService))) {
                return (IPlayerService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the descriptor query that Binder uses to identify the interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // Rejects a parcel whose leading token differs from the descriptor the Proxy
                    // wrote.
                    data.enforceInterface(descriptor);
                    IviPlayerListenerService listener;
                    // Reads the binder and then the string, the order in which registerListener in
                    // Proxy writes them.
                    listener = IviPlayerListenerService.Stub.asInterface(data.readStrongBinder());
                    java.lang.String mediaSessionToken;
                    mediaSessionToken = data.readString();
                    this.registerListener(listener, mediaSessionToken);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(descriptor);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static IPlayerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing for either call and returns null from asBinder.
     */
    class Default implements IPlayerService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void release() throws RemoteException {
        }

        @Override
        public void registerListener(IviPlayerListenerService listener, String mediaSessionToken) throws RemoteException {
        }
    }
}
