/*
 * Runs one download on a worker thread, driving an ExoPlayer Downloader with retries and exposing
 * state, error and progress through ExoTask. run() loops over download attempts, sleeping between
 * failures and resetting its retry budget when bytes advance. Its outer handler turns interruption
 * into PAUSED and other errors into FAILED. pause(), cancel() and setStopped() are called from
 * other threads and act on the shared downloader and the volatile stopped flag. Listener callbacks
 * fire only from changeState, and the path is reported to the interrupted listener once run()
 * ends.
 */
package ru.valvonex.exodownloader

import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import java.io.FileNotFoundException
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import ru.valvonex.utils.StorageUtils

internal class ExoDownloadTask(
    override val key: String,
    override val url: String,
    private val path: String,
    private var downloader: Downloader?,
    private val downloadListener: ExoDownloadListener,
    private val taskInterruptedListener: TaskInterruptedListener
) : Runnable, ExoTask {
    override var error: Throwable? = null
        private set

    /**
     * Written by other threads and read in run(); when true, run() skips the download and
     * suppresses error reporting.
     */
    @Volatile
    private var stopped = false

    override var state: ExoDownloadState = ExoDownloadState.IDLE
        private set

    private var retryLimit = MaxRetries

    /**
     * Both counters are set from the Downloader progress callback and may be read from any thread.
     */
    override val bytesDownloaded: Long
        get() = bytesCounter.get()
    /**
     * Truncates the float percentage, so 42.9 reads as 42.
     */
    override val progress: Int
        get() = progressRef.get().toInt()
    private val bytesCounter = AtomicLong(0)

    private val progressRef = AtomicReference(0f)

    /**
     * Sets the state directly rather than through changeState, so no listener callback fires; the
     * directory at path is cleared asynchronously.
     */
    fun cancel() {
        downloader?.cancel()
        state = ExoDownloadState.CANCELLED
        StorageUtils.clearDirectoryAsync(path)
    }

    fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }

    fun setDownloader(downloader: Downloader) {
        this.downloader = downloader
    }

    fun setRetryLimit(retryLimit: Int) {
        this.retryLimit = retryLimit
    }

    /**
     * The state changes before the downloader is cancelled, so if the cancelled download then ends
     * in an interruption, run() finds the task already PAUSED and changeState makes no second
     * callback.
     */
    fun pause() {
        updateState(ExoDownloadState.PAUSED)
        downloader?.cancel()
    }

    private fun updateState(newState: ExoDownloadState) {
        changeState(newState, null)
    }

    /**
     * Notifies the listener only on a real transition, so setting the same state twice does
     * nothing. A FAILED transition without an error records nothing and notifies nobody; with an
     * error it stores it but stays silent while stopped.
     */
    private fun changeState(newState: ExoDownloadState, newError: Throwable?) {
        if (state != newState) {
            val previousState = state
            state = newState
            when (newState) {
                ExoDownloadState.PAUSED -> if (previousState != ExoDownloadState.FAILED && previousState != ExoDownloadState.CANCELLED) {
                    downloadListener.onCancel(this)
                }
                ExoDownloadState.IDLE -> downloadListener.onPause(this)
                ExoDownloadState.STARTED -> downloadListener.onComplete(this)
                ExoDownloadState.FAILED -> if (newError != null) {
                    error = newError
                    if (!stopped) {
                        downloadListener.onError(this, newError)
                    }
                }
                ExoDownloadState.COMPLETED -> downloadListener.onRemove(this)
                else -> {
                }
            }
        }
    }

    /**
     * Linear back-off: with the defaults, attempts 1 to 5 wait 1000, 1200, 1400, 1600 and 1800 ms.
     */
    private fun retryDelay(retryCount: Int): Int {
        return (retryCount - 1) * retryDelayStep + initialRetryDelay
    }

    override fun run() {
        try {
            // Bytes seen at the last counted failure; -1 makes the first failure count as new
            // progress unless it is a cache sink error.
            var lastBytesDownloaded = -1L
            var retryCount = 0

            // Thread.interrupted() also clears the interrupt flag; an interrupted thread leaves
            // before another attempt.
            while (!Thread.interrupted()) {
                try {
                    if (!stopped) {
                        updateState(ExoDownloadState.STARTED)
                        // With a null downloader the call is skipped, the loop breaks and the run
                        // ends as completed.
                        downloader?.download(object : Downloader.ProgressListener {
                            override fun onProgress(contentLength: Long, bytesDownloaded: Long, percentDownloaded: Float) {
                                // store the data in the fields directly
                                bytesCounter.set(bytesDownloaded)
                                progressRef.set(percentDownloaded)
                            }
                        })
                    }
                    break
                } catch (ex: Exception) {
                    // These failures are not retried and go straight to the outer handler.
                    if (ex is IllegalStateException
                        || ex is HttpDataSource.InvalidResponseCodeException
                        || ex is InterruptedException
                        || ex is InterruptedIOException
                    ) {
                        throw ex
                    }

                    val currentBytesDownloaded = bytesDownloaded
                    updateState(ExoDownloadState.IDLE)
                    // the retry counter starts over once the download has made progress
                    if (currentBytesDownloaded != lastBytesDownloaded) {
                        // Cache write errors never reset the counter, so repeated cache write
                        // failures use up the retry budget even when bytes advanced.
                        if (ex !is CacheDataSink.CacheDataSinkException) {
                            lastBytesDownloaded = currentBytesDownloaded
                            retryCount = 0
                        }
                    }
                    // Example with limit 5: the sixth failure in a row without progress makes
                    // retryCount 6 and the exception is rethrown.
                    retryCount++
                    if (retryCount > retryLimit) {
                        // A cache sink error not caused by a missing file is reported as running
                        // out of space.
                        if (ex is CacheDataSink.CacheDataSinkException && ex.cause !is FileNotFoundException) {
                            throw ExoOutOfSpaceException()
                        }
                        throw ex
                    }
                    val delay = retryDelay(retryCount)
                    // The sleep sits inside the catch, so an interrupt while waiting escapes to
                    // the outer handler and pauses the task.
                    Thread.sleep(delay.toLong())
                }
            }
        } catch (ex: Throwable) {
            // While stopped, errors and interruptions leave the state unchanged and notify no
            // listener.
            if (!stopped) {
                if (ex is InterruptedIOException || ex is InterruptedException || ex.cause is InterruptedIOException) {
                    updateState(ExoDownloadState.PAUSED)
                } else {
                    changeState(ExoDownloadState.FAILED, ex)
                }
            }
        } finally {
            // Runs on every exit path, including success, failure and stop.
            taskInterruptedListener.onTaskInterrupted(path)
        }

        // Only a run whose state is still STARTED counts as finished; a stopped task that never
        // downloaded keeps its previous state.
        if (state == ExoDownloadState.STARTED) {
            updateState(ExoDownloadState.COMPLETED)
        }
    }

    /**
     * Retry defaults shared by all tasks; MaxRetries seeds retryLimit until setRetryLimit
     * overrides it.
     */
    companion object {
        private var retryDelayStep = 200
        private var initialRetryDelay = 1000
        private var MaxRetries = 5
    }
}
