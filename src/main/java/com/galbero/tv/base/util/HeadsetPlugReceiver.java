package com.galbero.tv.base.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

public class HeadsetPlugReceiver {
    private boolean skipInitialEvent = true;
    private BroadcastReceiver receiver;
    private final Activity activity;
    private final HeadsetListener listener;

    public HeadsetPlugReceiver(Activity activity, HeadsetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void register() {
        skipInitialEvent = true;
        receiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter(getHeadsetAction());
        // The headset plug broadcast is sticky, so registering delivers the last state at once.
        activity.registerReceiver(receiver, filter);
    }

    public void unregister() {
        // Calling this twice, or before register(), does nothing.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private String getHeadsetAction() {
        // Both constants have the same value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AudioManager.ACTION_HEADSET_PLUG;
        } else {
            return Intent.ACTION_HEADSET_PLUG;
        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set again on every register(), so it covers each registration
            // of this instance.
            if (skipInitialEvent) {
                // The first event right after registration is ignored.
                skipInitialEvent = false;
                return;
            }
            // A missing extra reads as -1. Only 0 (unplugged) triggers the listener, and plugging
            // in is ignored.
            int state = intent.getIntExtra("state", -1);
            if (state == 0) {
                // unplugged
                listener.onUnplugged();
            }
        }
    }

    public interface HeadsetListener {
        /**
         * Вызывается, когда проводное устройство было отсоединено.
         * Например, можно ставить паузу на видео.
         */
        void onUnplugged();
    }
}
