/*
 * Singleton that holds the player service proxy and the current player controller, and tells
 * registered listeners when a controller appears or goes away. PlayerServiceConnection sets and
 * clears the service field, while controller changes arrive as Messages in handleMessage. Commands
 * go through executeCommand, which reads the service once and logs rather than throws when it is
 * absent or the remote call fails. Listeners sit in a copy-on-write set, so a listener may remove
 * itself while the others are being notified.
 */
package ru.valvonex.player.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.valvonex.player.IPlayerService;
import ru.valvonex.player.IviPlayerListenerService;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.utils.Assert;

/**
 * Client-side controller for send command to player service.
 */
public final class PlayerController implements Handler.Callback {

    private volatile IPlayerController controller;

    volatile IPlayerService service;

    String sessionId;

    interface Command {
        void execute(IPlayerService service) throws RemoteException;
    }

    public interface ControllerConnectedListener {

        void onControllerConnected(IPlayerController controller);

        void onControllerDisconnected();
    }

    private static PlayerController instance;

    final IviPlayerListenerService listenerStub = new IviPlayerListenerService.Stub() {
    };

    private final Collection<ControllerConnectedListener> listeners = new CopyOnWriteArraySet<>();

    private void notifyListenerConnected(final ControllerConnectedListener listener) {
        // Read once into a local, so a concurrent reset to null cannot fall between the check and
        // the callback.
        final IPlayerController controller = this.controller;
        // The contains check skips a listener removed after the calling loop took its snapshot of
        // the set.
        if (controller != null && listeners.contains(listener)) {
            Assert.runSafely(() -> listener.onControllerConnected(controller));
        }
    }

    private void notifyAllListenersConnected() {
        for (ControllerConnectedListener listener : listeners) {
            notifyListenerConnected(listener);
        }
    }

    private void notifyListenerDisconnected(final ControllerConnectedListener listener) {
        // A listener is told of a disconnect only if it was still registered, and only once.
        // Afterwards it must be added again to hear of a later connect.
        if (listeners.remove(listener)) {
            Assert.runSafely(listener::onControllerDisconnected);
        }
    }

    final void notifyAllListenersDisconnected() {
        for (ControllerConnectedListener listener : listeners) {
            notifyListenerDisconnected(listener);
        }
    }

    private static class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static final PlayerController instance = new PlayerController();

    }

    private PlayerController() {
    }

    final void executeCommand(final Command cmd) {
        final IPlayerService service = PlayerController.this.service;
        if (service != null) {
            try {
                cmd.execute(service);
            } catch (RemoteException e) {
                logRemoteError(e);
            }
        } else {
            Log.d(PlayerController.class.getName(), "send command on dead connection");
        }
    }


    public static PlayerController getInstance() {
        return instance != null ? instance : InstanceHolder.instance;
    }

    private void logRemoteError(final RemoteException e) {
        final String TAG = PlayerController.class.getName();
        Log.e(TAG, e.getLocalizedMessage() + "", e);
    }

    public void addListener(final ControllerConnectedListener listener) {
        // A new listener is told at once if a controller is already present; adding a listener
        // that is already registered does nothing.
        if (listeners.add(listener)) {
            notifyListenerConnected(listener);
        }
    }

    public void removeListener(final ControllerConnectedListener listener) {
        if (listeners.contains(listener)) {
            notifyListenerDisconnected(listener);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The connect message replaces the controller with msg.obj. The disconnect message clears
        // it only when msg.obj is that same object, so a late disconnect for a controller already
        // replaced is ignored.
        switch (msg.what) {
            // player controller connected
            case 30015:
                this.controller = (IPlayerController) msg.obj;
                notifyAllListenersConnected();
                break;
            // player controller disconnected
            case 30016:
                if (controller == msg.obj) {
                    controller = null;
                    notifyAllListenersDisconnected();
                }
                break;
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs afterwards.
        return false;
    }
}
