/*
 * Shows a notification for an incoming Firebase data message when it carries both a non-empty
 * title and a non-empty body, passing the optional deeplink to the notification package's helper.
 */
package com.galbero.tv.base.util.push;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class NotificationHelper {
    private static final String logTag = LogUtil.tagFor(NotificationHelper.class);

    public static boolean handleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.containsKey("title") && data.containsKey("body")) {
            String title = data.get("title");
            String body = data.get("body");
            String deeplink = data.get("deeplink");
            // Both keys can be present with empty values; such messages are only logged.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(body)) {
                LogUtil.logDebug(logTag, String.format("title or body is invalid! title = %s , body = %s", new Object[]{title, body}));
            } else {
                com.galbero.tv.base.util.notification.NotificationHelper.showNotification(context, title, body, deeplink);
                return true;
            }
        }
        // False means no notification was shown for this message.
        return false;
    }
}
