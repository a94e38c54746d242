/*
 * Polls a StopWatch once per second on the given thread's Handler and invokes onTimeout when
 * elapsed time reaches timeout. start, pause and stop keep the stopwatch and the pending check in
 * step.
 */
package ru.valvonex.adv

import android.os.Handler
import android.os.HandlerThread
import ru.valvonex.tools.StopWatch

class AdvTimeoutChecker(handlerThread: HandlerThread, private val timeout: Int, private val onTimeout:(() -> Unit)?) {
    @Volatile
    private var running = false

    private val handler: Handler

    private val checkTask = Runnable {
        removeCheck()

        // The check fires at equality, so with timeout 5000 and elapsed 5000 the callback runs;
        // below that the check is posted again.
        if (stopWatch.getElapsed(System.currentTimeMillis()) >= timeout.toLong()) {
            running = true
            onTimeout?.invoke()
            // Pausing leaves the stopwatch stopped, so a later start() passes its guard and
            // resumes counting.
            stopWatch.pause()
        } else {
            postCheck()
        }
    }

    private fun postCheck() {
        handler.postDelayed(checkTask, CHECK_INTERVAL)
    }

    private val stopWatch = StopWatch()

    private fun removeCheck() {
        handler.removeCallbacks(checkTask)
    }

    fun getRemainingSeconds() = (timeout - stopWatch.getElapsed(System.currentTimeMillis())).toInt()
    fun isRunning() = running

    fun stop() {
        running = false

        if (stopWatch.isRunning()) {
            pause()
        }
        stopWatch.reset()
    }

    fun start() {
        if (!stopWatch.isRunning()) {
            stopWatch.start()
            postCheck()
        }
    }

    fun pause() {
        stopWatch.pause()
        removeCheck()
    }

    init {
        // The Handler needs the thread's looper, which exists only once the thread has started.
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }

        handler = Handler(handlerThread.looper)
    }

    companion object {
        private const val CHECK_INTERVAL = 1000L
    }
}
