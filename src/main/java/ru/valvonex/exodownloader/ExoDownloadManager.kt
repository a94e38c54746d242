/*
 * Contract for a downloader that is set up with a context, secret key and optional cache provider,
 * queues PendingTasks, cancels or removes them by key, and reports to listeners.
 */
package ru.valvonex.exodownloader

import android.content.Context
import ru.valvonex.player.cache.VideoCacheProvider

interface ExoDownloadManager {
    fun addListener(listener: ExoDownloadListener?)
    fun setEnabled(enable: Boolean)
    fun cancel(key: String)
    fun remove(key: String)
    fun init(context: Context, secretKey: ByteArray, cacheProvider: VideoCacheProvider?)
    fun enqueue(task: ExoDownloaderImpl.PendingTask)
    fun getCurrentTask(): ExoTask?
    fun release()
}
