/*
 * On every received broadcast, moves work to a worker thread and sends code 1151 to both the model
 * and view sides of the EventBus. After one second on the main thread, it sends code 1152 the same
 * way if a network connection is present.
 */
package ru.valvonex.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        ThreadUtils.runOnWorkerReporting(() -> {
            final EventBus eventBus = EventBus.getInstance();
            // Nothing is sent at all when no EventBus instance exists.
            if (eventBus != null){
                eventBus.sendModelMessage(1151, context);
                eventBus.sendViewMessage(1151, context);
                // The context captured from onReceive is reused for the delayed connectivity
                // check.
                ThreadUtils.postToMainDelayed(1000L, () -> {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        eventBus.sendModelMessage(1152, context);
                        eventBus.sendViewMessage(1152, context);
                    }
                });
            }
        });
    }
}
