package ru.valvonex.sdk.download;

import android.app.Notification;

/**
 * The app's notification for downloads running in the foreground (ForegroundNotificationAdapter
 * hands it to the download process).
 */
public interface ForegroundNotificationCenter {

    int getNotificationId();

    Notification createNotification(String contentName);

    void updateNotification(DownloadTaskInfo taskInfo);

    void dismiss();
}
