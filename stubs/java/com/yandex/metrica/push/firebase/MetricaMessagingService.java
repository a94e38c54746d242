// Stand-in for the Yandex AppMetrica Push SDK's MetricaMessagingService (not served): the SDK's own pushes
// (its campaigns) are not delivered here, so a message handed on to it is dropped.
package com.yandex.metrica.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService {

    public void processPush(Context context, RemoteMessage message) {
    }
}
