// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (push SDK; Firebase core is itself a
// stand-in here): a plain Service whose onMessageReceived is called with each delivered message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
