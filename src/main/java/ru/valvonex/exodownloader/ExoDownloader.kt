/*
 * Declares the download manager API for adding, pausing and cancelling keyed tasks and for
 * controlling the background service, its notification, preloading and network setting.
 */
package ru.valvonex.exodownloader

import android.app.Notification
import android.content.Context

interface ExoDownloader {
    fun setForeground(foreground: Boolean)
    fun stopService()
    fun setListener(listener: ExoDownloadListener?)
    fun cancelTask(key: String)
    fun getCurrentTask(): ExoTask?
    fun pauseTask(key: String)
    fun setWifiOnly(wifiOnly: Boolean)
    fun addTask(key: String, url: String, path: String, dash: Boolean)
    fun init(context: Context, maxDownloads: Int, secretKey: ByteArray)
    fun setNotification(notificationId: Int, notification: Notification)
}
