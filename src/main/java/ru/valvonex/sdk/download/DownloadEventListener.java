package ru.valvonex.sdk.download;

import ru.valvonex.sdk.download.model.IviDownloadErrorType;

/**
 * Download events as DownloadJobEventListenerImpl and DownloadEventListenerAdapter deliver them.
 */
public interface DownloadEventListener {

    void onDownloadStarted(String contentKey, DownloadTaskInfo info);

    void onDownloadComplete(DownloadTaskInfo info);

    void onDownloadProgress(String contentKey, DownloadTaskInfo info);

    void onDownloadCancelled(DownloadTaskInfo info);

    void onDownloadFailed(DownloadTaskInfo info, IviDownloadErrorType errorType);

    void onDownloadPaused(DownloadTaskInfo info);

    void onDownloadResumed(String contentKey, DownloadTaskInfo info);
}
