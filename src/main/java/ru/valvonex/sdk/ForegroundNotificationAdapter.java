/*
 * Adapts an SDK ForegroundNotificationCenter to the core IForegroundNotificationCenter used by the
 * download process. Calls are forwarded under different names: updateNotification dismisses the
 * notification, and buildNotification creates one for a content name. attachTask wraps the task in
 * a new DownloadTaskInfoAdapter and passes it to the center's updateNotification.
 */
package ru.valvonex.sdk;

import android.app.Notification;

import ru.valvonex.download.notification.IForegroundNotificationCenter;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.sdk.download.ForegroundNotificationCenter;

class ForegroundNotificationAdapter implements IForegroundNotificationCenter {

    private final ForegroundNotificationCenter notificationCenter;

    ForegroundNotificationAdapter(final ForegroundNotificationCenter notificationCenter) {
        this.notificationCenter = notificationCenter;
    }

    @Override
    public int getNotificationId() {
        return notificationCenter.getNotificationId();
    }

    @Override
    public void updateNotification() {
        notificationCenter.dismiss();
    }

    @Override
    public Notification buildNotification(String contentName) {
        return notificationCenter.createNotification(contentName);
    }

    @Override
    public void attachTask(IDownloadTask task) {
        // A new adapter is made on every call rather than taken from a pool.
        DownloadTaskInfoAdapter adapter = new DownloadTaskInfoAdapter(task);
        notificationCenter.updateNotification(adapter);
    }
}
