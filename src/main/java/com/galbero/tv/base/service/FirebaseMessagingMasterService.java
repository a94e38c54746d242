/*
 * Receives Firebase push messages and offers each one to NotificationHelper first. Only messages
 * it does not claim, meaning it returns false, are passed to the AppMetrica push service.
 */
package com.galbero.tv.base.service;

import com.galbero.tv.base.util.push.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

public class FirebaseMessagingMasterService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (NotificationHelper.handleRemoteMessage(this, message)) return;
        new MetricaMessagingService().processPush(this, message);
    }
}
