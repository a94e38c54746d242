/*
 * Receives lifecycle and error events for an ExoTask; registered through
 * ExoDownloadManager.addListener.
 */
package ru.valvonex.exodownloader

interface ExoDownloadListener {
    fun onError(task: ExoTask, error: Throwable)
    fun onStart(task: ExoTask)
    fun onPause(task: ExoTask)
    fun onComplete(task: ExoTask)
    fun onCancel(task: ExoTask)
    fun onRemove(task: ExoTask)
}
