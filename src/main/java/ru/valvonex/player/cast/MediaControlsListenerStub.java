/*
 * Receives control commands from the GUI side through the Binder stub and forwards each to the
 * listener held by the owning MediaRemoteController. Commands that arrive over Binder may run on a
 * Binder pool thread rather than the main thread, so listener code must not assume the UI thread.
 */
package ru.valvonex.player.cast;

import android.os.RemoteException;

import ru.valvonex.player.MediaControlsListenerService;

/**
 * Implementation listener for receive control commands from gui.
 */
class MediaControlsListenerStub extends MediaControlsListenerService.Stub{

    /**
     * Must be assigned before the first command arrives: every method dereferences it and its
     * listener without a null check.
     */
    MediaRemoteController controller;

        @Override
        public void onSeek(float val) throws RemoteException {
            controller.listener.onVolumeChanged(val);
        }

        @Override
        public void onPause() throws RemoteException {
            controller.listener.onPause();
        }

        @Override
        public void onPrevious() throws RemoteException {
            controller.listener.onPrevious();
        }

        @Override
        public void onNext() throws RemoteException {
            controller.listener.onNext();
        }

        @Override
        public void onPlay() throws RemoteException {
            controller.listener.onPlay();
        }

        @Override
        public void onRewind() throws RemoteException {
            controller.listener.onDisconnected();
            controller.disconnect();
        }

        @Override
        public void onStop() throws RemoteException {
            controller.listener.onPrevious();
        }
    }
