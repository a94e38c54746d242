/*
 * Declares a Binder interface with no calls of its own, used as the listener type that
 * IPlayerService carries across processes as a strong binder. Stub.asInterface returns the local
 * object in the same process, or else a Proxy holding the remote binder. Stub.onTransact answers
 * only the descriptor query and passes every other code to Binder.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IviPlayerListenerService extends IInterface {
    abstract class Stub extends Binder implements IviPlayerListenerService {
        /**
         * Only wraps the remote binder, since there are no calls to marshal.
         */
        private static class Proxy implements IviPlayerListenerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        private static final String DESCRIPTOR = "ru.valvonex.player.IviPlayerListenerService";
        public Stub() {
            // Lets queryLocalInterface find this object for the descriptor, which asInterface
            // relies on.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IviPlayerListenerService asInterface(IBinder obj) {
            if (((obj == null))) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IviPlayerListenerService))) {
                return (IviPlayerListenerService) iin;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }

    /**
     * Returns null from asBinder and has nothing else to implement.
     */
    class Default implements IviPlayerListenerService {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
