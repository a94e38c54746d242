/*
 * Read-only view of a download task's identity, state, error and progress.
 */
package ru.valvonex.exodownloader

interface ExoTask {
    val error: Throwable?
    val state: ExoDownloadState
    val key: String
    val url: String
    val bytesDownloaded: Long
    val progress: Int
}
