package ru.valvonex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the media control service calls back on (MediaControllerService.registerListener
 * hands it over): the control commands the notification and media buttons give, one-way.
 */
public interface MediaControlsListenerService extends IInterface {
    void onSeek(float val) throws RemoteException;
    void onPause() throws RemoteException;
    void onPrevious() throws RemoteException;
    void onNext() throws RemoteException;
    void onPlay() throws RemoteException;
    void onRewind() throws RemoteException;
    void onStop() throws RemoteException;

    abstract class Stub extends Binder implements MediaControlsListenerService {
        static final int TRANSACTION_onSeek = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPrevious = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onNext = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onPlay = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onRewind = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final String DESCRIPTOR = "ru.valvonex.player.MediaControlsListenerService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MediaControlsListenerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MediaControlsListenerService) {
                return (MediaControlsListenerService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onSeek || code > TRANSACTION_onStop) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onSeek: onSeek(data.readFloat()); break;
                case TRANSACTION_onPause: onPause(); break;
                case TRANSACTION_onPrevious: onPrevious(); break;
                case TRANSACTION_onNext: onNext(); break;
                case TRANSACTION_onPlay: onPlay(); break;
                case TRANSACTION_onRewind: onRewind(); break;
                default: onStop(); break;
            }
            return true;
        }

        private static class Proxy implements MediaControlsListenerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Float val) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (val != null) data.writeFloat(val);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override public void onSeek(float val) throws RemoteException { call(TRANSACTION_onSeek, val); }
            @Override public void onPause() throws RemoteException { call(TRANSACTION_onPause, null); }
            @Override public void onPrevious() throws RemoteException { call(TRANSACTION_onPrevious, null); }
            @Override public void onNext() throws RemoteException { call(TRANSACTION_onNext, null); }
            @Override public void onPlay() throws RemoteException { call(TRANSACTION_onPlay, null); }
            @Override public void onRewind() throws RemoteException { call(TRANSACTION_onRewind, null); }
            @Override public void onStop() throws RemoteException { call(TRANSACTION_onStop, null); }
        }
    }
}
