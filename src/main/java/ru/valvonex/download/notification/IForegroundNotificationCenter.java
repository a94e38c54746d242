/*
 * Contract for a component that provides a notification id, builds a Notification from description
 * text, updates it on request and has an IDownloadTask attached to it.
 */
package ru.valvonex.download.notification;

import android.app.Notification;

import ru.valvonex.download.task.IDownloadTask;

public interface IForegroundNotificationCenter {

  int getNotificationId();

  Notification buildNotification(String descriptionText);

  void updateNotification();

  void attachTask(IDownloadTask task);
}
