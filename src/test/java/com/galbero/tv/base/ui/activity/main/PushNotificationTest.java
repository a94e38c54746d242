package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galbero.tv.base.service.FirebaseMessagingMasterService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a push message with title, body and deep link becomes a notification that opens MainActivity with that link. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushBecomesNotificationOpeningMainActivityWithItsLink() {
        FirebaseMessagingMasterService service = Robolectric.buildService(FirebaseMessagingMasterService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "New season")
                .addData("body", "Watch now").addData("deeplink", "tvapp://menu/main").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New season", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("tele2tv_common", notification.getChannelId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(Uri.parse("tvapp://menu/main"), opens.getData());
    }
}
