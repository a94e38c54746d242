/*
 * Asks a music player to pause by broadcasting the music service command intent with command
 * "pause" through the given context.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.Intent;

public final class MediaUtils {

    public MediaUtils() {
    }

    public static void pauseMusicPlayer(final Context context) {
        Assert.assertNotNull(context);

        final Intent i = new Intent("com.android.music.musicservicecommand")
                .putExtra("command", "pause");

        context.sendBroadcast(i);
    }
}
