/*
 * Defines a Binder contract for media controls with five calls: register a listener with a session
 * token, release, update playback state, send an event record, and set playback speed.
 * Stub.asInterface resolves an IBinder to the local object or a Proxy. Each Proxy method writes
 * the descriptor and its arguments into a Parcel and calls transact with a fixed code.
 * Stub.onTransact reads them back in the same order and calls the concrete method. Codes, argument
 * order and types must stay matched on both sides, and Proxy.sDefaultImpl, when set, takes any
 * call for which transact returns false.
 */
package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaControllerService extends IInterface {
    abstract class Stub extends Binder implements MediaControllerService {
        /**
         * Codes 0 to 4 above FIRST_CALL_TRANSACTION; Proxy writes and onTransact dispatches on
         * these same constants, so both sides must agree on every value.
         */
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateState = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setPlaybackSpeed = (IBinder.FIRST_CALL_TRANSACTION + 4);
        private static final String DESCRIPTOR = "ru.valvonex.player.MediaControllerService";

        public Stub() {
            // Attaching under the descriptor lets asInterface skip the Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MediaControllerService asInterface(IBinder obj) {
            if (((obj == null))) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MediaControllerService))) {
                // Same-process callers get the object itself, so their calls bypass parceling and
                // transact.
                return (MediaControllerService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Returns the fallback that every Proxy method uses when transact returns false, which is
         * null unless assigned.
         */
        public static MediaControllerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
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
                    // Answers the descriptor query that Binder uses to identify the interface.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // Fails if the parcel's leading token is not this descriptor, matching
                    // writeInterfaceToken in Proxy.
                    data.enforceInterface(descriptor);
                    MediaControlsListenerService listener;
                    // A null binder in the parcel yields a null listener.
                    listener = MediaControlsListenerService.Stub.asInterface(data.readStrongBinder());
                    java.lang.String sessionToken;
                    sessionToken = data.readString();
                    this.registerListener(listener, sessionToken);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(descriptor);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                // Reads a long, an int and two strings, the exact order in which updateState in
                // Proxy writes them; any mismatch misreads every later field.
                case TRANSACTION_updateState: {
                    data.enforceInterface(descriptor);
                    long duration;
                    duration = data.readLong();
                    // Any nonzero int counts as true, and Proxy sends 1 or 0.
                    boolean isPlaying = data.readInt() != 0;
                    java.lang.String image;
                    image = data.readString();
                    java.lang.String matchingId;
                    matchingId = data.readString();
                    this.updateState(duration, isPlaying, image, matchingId);
                    reply.writeNoException();
                    return true;
                }
                // Reads three strings and then a long, as Proxy.sendEvent writes them.
                case TRANSACTION_sendEvent: {
                    data.enforceInterface(descriptor);
                    java.lang.String action;
                    action = data.readString();
                    java.lang.String category;
                    category = data.readString();
                    java.lang.String label;
                    label = data.readString();
                    long tpc;
                    tpc = data.readLong();
                    this.sendEvent(action, category, label, tpc);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlaybackSpeed: {
                    data.enforceInterface(descriptor);
                    float speed;
                    // Read as a float to match writeFloat in Proxy, with no range check applied.
                    speed = data.readFloat();
                    this.setPlaybackSpeed(speed);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that forwards every call to the remote binder it wraps.
         */
        private static class Proxy implements MediaControllerService {
            /**
             * Shared fallback for all Proxy instances; while it is null, calls never divert.
             */
            public static MediaControllerService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(MediaControlsListenerService listener, String sessionToken) throws RemoteException {
                // Parcels come from a pool and are recycled in finally whether or not the call
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener travels as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeString(sessionToken);
                    // Flags 0 waits for the reply. If transact reports the code unhandled and a
                    // default exists, the default runs instead; otherwise readException rethrows
                    // any exception the service recorded.
                    if (!remote.transact(Stub.TRANSACTION_registerListener, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerListener(listener, sessionToken);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token, since release carries no arguments.
                    if (!remote.transact(Stub.TRANSACTION_release, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().release();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateState(long duration, boolean isPlaying, String image, String matchingId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(duration);
                    // The flag travels as an int, 1 for true and 0 for false, which onTransact
                    // reads back as nonzero.
                    data.writeInt(((isPlaying != false) ? (1) : (0)));
                    data.writeString(image);
                    data.writeString(matchingId);
                    if (!remote.transact(Stub.TRANSACTION_updateState, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback gets the original arguments, not the parcel.
                        Stub.getDefaultImpl().updateState(duration, isPlaying, image, matchingId);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendEvent(String action, String category, String label, long tpc) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order of action, category, label and tpc must match the reads in
                    // onTransact.
                    data.writeString(action);
                    data.writeString(category);
                    data.writeString(label);
                    data.writeLong(tpc);
                    if (!remote.transact(Stub.TRANSACTION_sendEvent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendEvent(action, category, label, tpc);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPlaybackSpeed(float speed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The speed is passed on unchanged, with no validation on this side.
                    data.writeFloat(speed);
                    if (!remote.transact(Stub.TRANSACTION_setPlaybackSpeed, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPlaybackSpeed(speed);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every call does nothing, and asBinder returns null.
     */
    class Default implements MediaControllerService {
        @Override
        public void setPlaybackSpeed(float speed) throws RemoteException {
        }

        @Override
        public void sendEvent(String action, String category, String label, long tpc) throws RemoteException {
        }

        @Override
        public void registerListener(MediaControlsListenerService listener, String sessionToken) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void release() throws RemoteException {
        }

        @Override
        public void updateState(long duration, boolean isPlaying, String image, String matchingId) throws RemoteException {
        }
    }

    /**
     * These are the service-side methods that onTransact dispatches to and that Proxy forwards,
     * and each can throw RemoteException across processes.
     */
    void registerListener(MediaControlsListenerService listener, String sessionToken) throws RemoteException;

    void release() throws RemoteException;

    /**
     * Its strings may be null, since writeString and readString pass null through.
     */
    void updateState(long duration, boolean isPlaying, String image, String matchingId) throws RemoteException;

    void sendEvent(String action, String category, String label, long tpc) throws RemoteException;

    void setPlaybackSpeed(float speed) throws RemoteException;
}
