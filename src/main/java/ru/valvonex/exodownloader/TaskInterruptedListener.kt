package ru.valvonex.exodownloader

/**
 * Called once per run, whether it completes, fails or pauses.
 */
internal interface TaskInterruptedListener {
    /**
     * Notifies that the task has finished running.
     *
     * @param path download path of the task
     */
    fun onTaskInterrupted(path: String)
}
