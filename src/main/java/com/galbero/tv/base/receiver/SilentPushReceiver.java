/*
 * Broadcast receiver that reads the string stored under the payload extra key of each incoming
 * intent.
 */
package com.galbero.tv.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(".extra.payload");
    }

}
