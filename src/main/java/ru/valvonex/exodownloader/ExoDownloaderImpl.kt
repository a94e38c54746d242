/*
 * Implements the downloader API by binding to a download service and forwarding calls to its local
 * binder. addTask queues work while no binder is connected and starts a single bind.
 * onServiceConnected configures the binder with the secret key, cache provider, listener and
 * preload flag, then drains the queue on a worker thread. init must run first because the context
 * and key are lateinit, and calls other than addTask are dropped while no service is connected.
 */
package ru.valvonex.exodownloader

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import java.util.LinkedList
import java.util.Queue
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.utils.ThreadUtils

class ExoDownloaderImpl(private val mCacheProvider: VideoCacheProvider) : ExoDownloader, ServiceConnection {

    lateinit var mContext: Context

    /**
     * Null until the service connects and again after it disconnects; read from the worker thread
     * that drains the queue.
     */
    @Volatile
    private var binder: ExoDownloadService.LocalBinder? = null
    private var listener: ExoDownloadListener? = null

    /**
     * Keeps repeated addTask calls from binding more than once before the first connection
     * arrives.
     */
    @Volatile
    private var isBinding = false
    private lateinit var mSecretKey: ByteArray
    private val pendingTasks: Queue<PendingTask> = LinkedList()
    /**
     * Kept so the value can be applied to the binder when it connects.
     */
    private var foreground = true

    /**
     * Binding gives access to the binder, while starting the service keeps it running apart from
     * the binding.
     */
    private fun bindAndStart() {
        val intent = Intent(mContext, ExoDownloadService::class.java)
        mContext.bindService(intent, this, Context.BIND_AUTO_CREATE)
        mContext.startService(intent)
    }

    override fun setForeground(foreground: Boolean) {
        this.foreground = foreground
        binder?.setPreloadEnabled(foreground)
    }

    override fun stopService() {
        val intent = Intent(mContext, ExoDownloadService::class.java)
        mContext.stopService(intent)
    }

    /**
     * Stored only; a binder that is already connected keeps the listener it received in
     * onServiceConnected.
     */
    override fun setListener(listener: ExoDownloadListener?) {
        this.listener = listener
    }

    override fun cancelTask(key: String) {
        binder?.cancelTask(key)
    }

    override fun getCurrentTask(): ExoTask? = binder?.getActiveTask()

    override fun pauseTask(key: String) {
        binder?.pauseTask(key)
    }

    override fun setWifiOnly(wifiOnly: Boolean) {
        binder?.stopForegroundNotification(wifiOnly)
    }

    override fun addTask(key: String, url: String, path: String, dash: Boolean) {
        Log.d("downl", "$key$url$path$dash")
        val pendingTask = PendingTask(key, url, path, dash)
        if (binder == null) {
            // keep the task until the service is connected
            pendingTasks.add(pendingTask)
            if (!isBinding) {
                isBinding = true
                Log.d("downl", "start and bind")
                bindAndStart()
            }
        } else {
            Log.d("downl", "start")
            binder?.startDownload(pendingTask)
        }
    }

    override fun init(context: Context, maxDownloads: Int, secretKey: ByteArray) {
        this.mContext = context
        this.mSecretKey = secretKey
    }

    override fun setNotification(notificationId: Int, notification: Notification) {
        binder?.startForegroundNotification(notificationId, notification)
    }

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        Log.d("downl", "service connected $mCacheProvider")
        val localBinder = iBinder as? ExoDownloadService.LocalBinder
        // The binder is configured before it is published, so tasks started from the queue reach
        // an initialized binder.
        localBinder?.initialize(mSecretKey, mCacheProvider)
        localBinder?.setListener(listener)
        localBinder?.setPreloadEnabled(foreground)
        binder = localBinder
        // Queued tasks are drained off the calling thread; the check repeats inside because the
        // queue may change before the worker runs.
        if (pendingTasks.isNotEmpty()) {
            ThreadUtils.runOnWorkerReporting(
                object : Runnable {
                    override fun run() {
                        if (pendingTasks.isNotEmpty()) {
                            var pendingTask = pendingTasks.poll()
                            while (pendingTask != null) {
                                binder?.startDownload(pendingTask)
                                pendingTask = pendingTasks.poll()
                            }
                        }
                    }
                }
            )
        }
        // Cleared once connected, so after a later disconnect addTask can bind again.
        isBinding = false
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        Log.d("downl", "service disconnected")
        // After this, addTask queues again and, since isBinding is false, binds anew.
        binder = null
        mContext.unbindService(this)
    }

    /**
     * Task parameters held until a binder can start them, and the value handed to startDownload.
     */
    data class PendingTask(
        val key: String,
        val url: String,
        val path: String,
        val isDash: Boolean
    )
}
