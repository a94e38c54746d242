/*
 * Runs at most one ExoPlayer download at a time on a shared IO executor and passes its lifecycle
 * events to a single listener. init must run first, because it starts the handler thread and
 * stores the context, cache key and cache provider that enqueue and the callbacks depend on.
 * enqueue builds a downloader whose cache reads and writes pass through AES cipher wrappers, then
 * either submits an ExoDownloadTask or parks the request in pendingTasks while another download is
 * running. Task callbacks are posted to the handler thread, and onRemove starts the next pending
 * task. A fixed-rate timer reports progress back through that same handler.
 */
package ru.valvonex.exodownloader

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.source.dash.offline.DashDownloader
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource
import com.google.android.exoplayer2.util.Util
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import ru.valvonex.exodownloader.ExoDownloaderImpl.PendingTask
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ThreadUtils

class ExoDownloadManagerImpl: ExoDownloadManager, ExoDownloadListener, TaskInterruptedListener {

    /**
     * Volatile so that a provider set in init is visible to whichever thread later calls enqueue
     * or onTaskInterrupted.
     */
    @Volatile
    private var cacheProvider: VideoCacheProvider? = null
    private lateinit var handler: Handler
    private val handlerThread: HandlerThread = NamedThreadFactory("download_manager_handler_thread").newHandlerThread()
    private var listener: ExoDownloadListener? = null
    /**
     * Byte count of the last progress report. The timer forwards progress only when the task has
     * downloaded more than this, and both startTimer and enqueue reset it to zero.
     */
    private var downloadedBytes: Long = 0
    private var currentTask: ExoDownloadTask? = null
    private lateinit var context: Context
    private var downloadFuture: Future<*>? = null
    private var timerFuture: Future<*>? = null
    /**
     * AES key used for both cache reads and cache writes; when it is null, createDownloadAction
     * uses the cache without encryption.
     */
    private var cacheKey: ByteArray? = null
    /**
     * Requests that arrive while a download is running; onRemove takes them out one at a time.
     */
    private val pendingTasks: Queue<PendingTask> = LinkedList()
    private var maxAttempts: Int = 5

    /**
     * Cancels the task and its timer but leaves downloadFuture alone, so callers must cancel the
     * future themselves.
     */
    private fun clearCurrentTask() {
        currentTask?.cancel()
        cancelTimerFuture()
        timerFuture = null
        currentTask = null
    }

    /**
     * Returns null when no download was ever submitted; cancel(true) interrupts the running
     * download thread.
     */
    private fun cancelDownloadFuture(): Boolean? {
        return downloadFuture?.cancel(true)
    }

    private fun cancelTimerFuture(): Boolean? {
        return timerFuture?.cancel(true)
    }

    /**
     * Uses the same key as createCacheWriteFactory so that encrypted cache files can be read back.
     */
    private fun createCacheReadFactory(key: ByteArray): DataSource.Factory {
        return object : DataSource.Factory {

            override fun createDataSource(): AesCipherDataSource {
                return AesCipherDataSource(key, FileDataSource())
            }
        }
    }

    private fun createCacheWriteFactory(cache: Cache, key: ByteArray): DataSink.Factory {
        return object : DataSink.Factory {

            override fun createDataSink(): AesCipherDataSink {
                // A fragment size of Long.MAX_VALUE keeps each cached resource in one file rather
                // than splitting it.
                val dataSink = CacheDataSink(cache, java.lang.Long.MAX_VALUE)
                // The bufferSize scratch buffer lets the sink encrypt into its own buffer instead
                // of overwriting the caller's data.
                return AesCipherDataSink(key, dataSink, ByteArray(bufferSize))
            }
        }
    }

    /**
     * Returns null only when cacheProvider is null. Each path gets its own persistent cache, and
     * misses go to the network through DefaultDataSourceFactory.
     */
    private fun createDownloadAction(url: String, path: String, context: Context, isDash: Boolean): Downloader? {
        val provider = cacheProvider
        if (provider != null) {
            val cache = provider.getPersistentCache(path)
            val userAgent = Util.getUserAgent(context, "MovieAndroid")
            val upstreamFactory = DefaultDataSourceFactory(context, userAgent, null)
            val factory = CacheDataSourceFactory(cache, upstreamFactory)

            val cacheDataSourceFactory: CacheDataSource.Factory
            if (cacheKey != null) {
                val cacheReadFactory = createCacheReadFactory(cacheKey!!)
                val cacheWriteFactory = createCacheWriteFactory(cache, cacheKey!!)
                cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(factory)
                    .setCacheReadDataSourceFactory(cacheReadFactory)
                    .setCacheWriteDataSinkFactory(cacheWriteFactory)
            } else {
                Assert.fail("Empty key!")
                cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(factory)
            }

            // isDash selects a DASH manifest downloader; otherwise the URL is fetched as a single
            // progressive stream.
            if (isDash) {
                return DashDownloader(
                    Uri.parse(url), emptyList(),
                    cacheDataSourceFactory
                )
            } else {
                return ProgressiveDownloader(Uri.parse(url), null, cacheDataSourceFactory)
            }
        } else Assert.fail("Cache provider is null")

        return null
    }

    /**
     * An empty path is skipped. The provider release runs on a worker thread, not on the caller's
     * thread.
     */
    private fun releaseCustomCache(path: String) {
        if (path.isNotEmpty()) {
            val provider = cacheProvider
            if (provider != null) ThreadUtils.runOnWorkerReporting { provider.releasePersistentCache(path) }
            else Assert.fail("Couldn't release custom cache, cache provider is null!")
        }
    }

    /**
     * Matches by key prefix, so key "a" also matches a current task keyed "a_1". remove=true
     * clears the task, while remove=false only pauses it; in both cases the download future is
     * interrupted. Tasks in pendingTasks are not affected.
     */
    private fun applyToCurrentTask(key: String, remove: Boolean) {
        if (currentTask != null && currentTask?.key != null) {
            if (currentTask?.key!!.startsWith(key)) {
                currentTask?.setStopped(remove)
                if (remove) {
                    clearCurrentTask()
                } else {
                    currentTask?.pause()
                }
                cancelDownloadFuture()
            }
        }
    }

    /**
     * Polls the task every timerPeriodMs (1500 ms) starting at once. Example: if bytesDownloaded
     * is 4096 and downloadedBytes is 0, the handler stores 4096 and calls onStart; a later tick
     * that still sees 4096 reports nothing.
     */
    private fun startTimer() {
        Log.d("downl", "start timer, task=$currentTask")
        downloadedBytes = 0
        // The lambda captures this task, so it keeps watching the same task even after currentTask
        // changes; the field itself is only null-checked.
        val task = currentTask ?: return

        timerFuture = scheduler.scheduleAtFixedRate({
            //NOTE таймер работает в другом потоке, поля трогаются не из потока хендлера
            Assert.assertNotNull(task)
            val isInProgress = currentTask != null
            val hasProgress = task.bytesDownloaded > downloadedBytes

            if (isInProgress && hasProgress) {
                handler.post {
                    //NOTE повторная проверка нужна из-за постинга на хендлер: задачу могли сменить до выполнения
                    if (currentTask != null) {
                        downloadedBytes = task.bytesDownloaded
                        listener?.onStart(task)
                    }
                }
            }
        }, 0, timerPeriodMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Leaves currentTask and pendingTasks in place, so a later onRemove or enqueue can still see
     * them.
     */
    fun cancelAll() {
        cancelTimerFuture()
        cancelDownloadFuture()
    }

    /**
     * Once the looper quits, callbacks posted to handler no longer run.
     */
    override fun release() {
        cancelAll()
        listener = null
        handlerThread.quit()
    }

    override fun setEnabled(enabled: Boolean) {
        // nothing to do
    }

    /**
     * Replaces any earlier listener; passing null detaches it.
     */
    override fun addListener(listener: ExoDownloadListener?) {
        this.listener = listener
    }

    override fun cancel(key: String) {
        applyToCurrentTask(key, false)
    }

    /**
     * Returns the task only while its future is still running; a finished or cancelled download
     * reports null.
     */
    override fun getCurrentTask(): ExoTask? {
        return if (downloadFuture != null && !downloadFuture!!.isDone && currentTask != null) {
            currentTask
        } else {
            null
        }
    }

    /**
     * Starts at once if the current task is cancelled or no download is running; otherwise the
     * request is queued. Requesting the same key again reuses the existing task object and gives
     * it a fresh downloader.
     */
    override fun enqueue(task: PendingTask) {
        Log.d("downl", "start downl ${task.key}")
        downloadedBytes = 0
        if ((currentTask?.state == ExoDownloadState.CANCELLED || downloadFuture == null || downloadFuture!!.isDone)) {
            val downloadAction = createDownloadAction(task.url, task.path, context, task.isDash)
            if (downloadAction != null) {
                if (currentTask != null && currentTask?.key == task.key) {
                    currentTask?.setStopped(false)
                    currentTask?.setDownloader(downloadAction)
                } else {
                    currentTask = ExoDownloadTask(task.key, task.url, task.path, downloadAction, this, this)
                    currentTask!!.setRetryLimit(maxAttempts)
                }
                Log.d("downl", "start downl ${task.key}: execute")
                // The future is kept for getCurrentTask and for cancellation by key.
                downloadFuture = ioExecutor.submit(currentTask)

            } else {
                Assert.fail("Could't download task, downloader is null!")
                // Reports the failure through onError using a task that has no downloader, so the
                // listener still receives an error callback on the handler thread.
                onError(
                    ExoDownloadTask(task.key, task.url, task.path, null, this, this),
                    Exception("Could't download task, downloader is null!")
                )
            }
        } else {
            // Example: a request keyed "x_7" is expected while the current task's key ends with
            // "7".
            if (currentTask != null && currentTask!!.key != null && !currentTask!!.key!!.endsWith(
                    task.key.split("_")[1]
                )
            ) {
                Assert.fail("Wrong task passed to the queue, must be a sibling one!!!  ${task.key} ${currentTask?.key}")
            }
            Log.d("downl", "start downl ${task.key}: added to pending")
            pendingTasks += task
        }
    }

    /**
     * Only logs here; the listener's onStart is driven by the progress timer instead.
     */
    override fun onStart(task: ExoTask) {
        Log.d("downl", task.progress.toString())
    }

    override fun onPause(task: ExoTask) {
        handler.post {
            cancelTimerFuture()
            listener?.onPause(task)
        }
    }

    /**
     * A completed task restarts the progress timer before the listener is notified.
     */
    override fun onComplete(task: ExoTask) {
        handler.post {
            startTimer()
            listener?.onComplete(task)
        }
    }

    override fun onError(task: ExoTask, error: Throwable) {
        handler.post {
            cancelTimerFuture()
            cancelDownloadFuture()
            listener?.onError(task, error)
        }
    }

    override fun onCancel(task: ExoTask) {
        handler.post {
            cancelTimerFuture()
            cancelDownloadFuture()
            listener?.onCancel(task)
        }
    }

    /**
     * Cancelling the future first makes it done, so enqueue starts the polled task instead of
     * queueing it again. With nothing pending, currentTask is cleared.
     */
    override fun onRemove(task: ExoTask) {
        handler.post {
            cancelTimerFuture()
            cancelDownloadFuture()
            val pendingTask = pendingTasks.poll()
            if (pendingTask != null) enqueue(pendingTask)
            else currentTask = null
            listener?.onRemove(task)
        }
    }

    /**
     * handler is created here, so any callback that posts before init fails on an uninitialized
     * handler.
     */
    override fun init(context: Context, cacheKey: ByteArray, cacheProvider: VideoCacheProvider?) {
        this.context = context
        this.cacheKey = cacheKey
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        this.cacheProvider = cacheProvider
    }

    override fun onTaskInterrupted(path: String) {
        releaseCustomCache(path)
    }

    override fun remove(key: String) {
        applyToCurrentTask(key, true)
    }

    companion object {
        /**
         * Shared by all instances: the progress-poll period in milliseconds, plus the executors
         * that run downloads and the timer.
         */
        private var timerPeriodMs: Long = 1500
        private val ioExecutor: ExecutorService = ThreadUtils.getDownloadExecutor()
        private val scheduler: ScheduledExecutorService = ThreadUtils.getTimedExecutor()

        private var bufferSize: Int = 10240
    }
}
