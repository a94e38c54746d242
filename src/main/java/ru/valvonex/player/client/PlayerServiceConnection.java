/*
 * Connects the bound player service to PlayerController. On connect it subscribes the controller
 * to the event bus, stores the service proxy and registers the listener stub under the session id.
 * On disconnect it notifies the listeners, unsubscribes and clears the proxy.
 */
package ru.valvonex.player.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ru.valvonex.player.IPlayerService;
import ru.valvonex.tools.EventBus;

class PlayerServiceConnection implements ServiceConnection {

    PlayerController controller;
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.subscribe(controller);
        }

        controller.service = IPlayerService.Stub.asInterface(service);

        // Registration runs through executeCommand, so a remote failure is only logged, and it is
        // skipped while sessionId is still null.
        controller.executeCommand(playerService -> {
            if (controller.sessionId != null) {
                playerService.registerListener(controller.listenerStub, controller.sessionId);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        controller.notifyAllListenersDisconnected();
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.unsubscribe(controller);
        }

        controller.service = null;
    }

}
