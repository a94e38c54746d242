/*
 * Registers a notification channel and posts notifications on it that open MainActivity, with an
 * optional deeplink as the intent data. On Android O and later, createNotificationChannel has to
 * run before showNotification, because the builder uses the same channel id. A notification posted
 * to an unregistered channel is not shown there.
 */
package com.galbero.tv.base.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.core.DrawableRes;
import app.core.StringResources;

public class NotificationHelper {

	public static void createNotificationChannel(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Oreo and above
			String channelName = context.getString(StringResources.notification_channel_common_name);
			String description = context.getString(StringResources.notification_channel_common_description);

			// Creating a channel whose id already exists keeps the user's changed settings, so
			// calling this on every start is harmless.
			NotificationChannel channel = new NotificationChannel("tele2tv_common", channelName, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription(description);

			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}


	public static void showNotification(Context context,
										String title,
										String text,
										String deeplink) {
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK lets the activity start from a non-activity context. CLEAR_TASK drops the
		// existing task, so MainActivity opens fresh.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (!TextUtils.isEmpty(deeplink)) {
			try {
				// Parse failures are reported as non-fatal, and the notification is still shown
				// without data.
				intent.setData(Uri.parse(deeplink));
			} catch (Exception e) {
				String msg = "Invalid deeplink: " + deeplink;
				CrashReporter.recordNonFatal(new IllegalArgumentException(msg));
			}
		}

		// FLAG_IMMUTABLE stops the receiver from altering the intent and is required on Android 12
		// and later.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "tele2tv_common")
				.setSmallIcon(DrawableRes.ic_notification)
				.setContentTitle(title)
				.setContentText(text)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);

		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
		// The fixed id 1000 makes each new notification replace the previous one instead of
		// stacking.
		notificationManagerCompat.notify(1000, builder.build());
	}
}
