/*
 * Bound service that owns a download manager and exposes it to in-process clients through
 * LocalBinder. The manager is created in onCreate and released in onDestroy, and a client must
 * call initialize before startDownload. The binder maps pause to the manager's cancel and cancel
 * to its remove.
 */
package ru.valvonex.exodownloader

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import ru.valvonex.exodownloader.ExoDownloaderImpl.PendingTask
import ru.valvonex.player.cache.VideoCacheProvider

class ExoDownloadService : Service() {

    private val binder = LocalBinder()
    private var listener: ExoDownloadListener? = null
    private lateinit var downloadManager: ExoDownloadManager

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        downloadManager = ExoDownloadManagerImpl()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadManager.release()
        listener = null
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    inner class LocalBinder : Binder() {
        fun initialize(cacheKey: ByteArray, cacheProvider: VideoCacheProvider) {
            downloadManager.init(applicationContext, cacheKey, cacheProvider)
        }

        /**
         * The listener is kept on the service and also handed to the manager, which replaces any
         * earlier one.
         */
        fun setListener(listener: ExoDownloadListener?) {
            this@ExoDownloadService.listener = listener
            downloadManager.addListener(this@ExoDownloadService.listener)
        }

        fun setPreloadEnabled(enabled: Boolean) {
            downloadManager.setEnabled(enabled)
        }

        fun getActiveTask(): ExoTask? {
            return downloadManager.getCurrentTask()
        }

        /**
         * Pauses the matching download without discarding the task.
         */
        fun pauseTask(key: String) {
            downloadManager.cancel(key)
        }

        /**
         * Removes the matching task, which stops it and lets the next pending request start.
         */
        fun cancelTask(key: String) {
            downloadManager.remove(key)
        }

        fun startDownload(task: PendingTask) {
            downloadManager.enqueue(task)
        }

        fun startForegroundNotification(id: Int, notification: Notification) {
            startForeground(id, notification)
        }

        fun stopForegroundNotification(removeNotification: Boolean) {
            stopForeground(removeNotification)
        }
    }
}
