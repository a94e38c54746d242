package ru.valvonex.tools

import android.util.Log
import ru.valvonex.utils.ThreadUtils

class CpuBusyMaker {
    @Volatile private var running = false
    private var thread: Thread? = null
    private var busyMs = 0L
    private var sleepMs = 0L

    /**
     * Alternates busy spinning for busyMs with sleeping for sleepMs until running is false, thread
     * is null or thread is interrupted.
     */
    private inner class StartMakingDeviceBusyRunnable : Runnable {
        override fun run() {
            Log.d("cpu busy", "start")
            while (true) {
                if (!running) {
                    break
                }
                ThreadUtils.spinWait(busyMs)
                // Any exception from sleep is ignored and the loop goes on to the checks below; an
                // interrupt sets the thread's interrupted flag again so those checks see it.
                try {
                    Thread.sleep(sleepMs);
                } catch (e: Exception) {
                    if (e is InterruptedException) Thread.currentThread().interrupt()
                }
                // thread is read again each round, so setting it to null ends the loop after the
                // current sleep.
                val t = thread
                if (null == t || t.isInterrupted) {
                    break
                }
            }
            Log.d("cpu busy", "stop")
        }
    }
}
