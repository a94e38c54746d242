package ru.valvonex.exodownloader;

/**
 * State of one ExoDownloadTask: IDLE until run, STARTED while downloading, PAUSED or CANCELLED when
 * stopped from outside, FAILED after an error, COMPLETED when the download finished.
 */
public enum ExoDownloadState {
    IDLE,
    STARTED,
    PAUSED,
    CANCELLED,
    FAILED,
    COMPLETED
}
