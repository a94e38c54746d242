package ru.valvonex.sdk.download;

import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;

/**
 * Events of one content key, registered with DownloadJob.addListener: the task events plus the
 * job's own failure and the finished file.
 */
public interface ContentDownloadEventListener extends DownloadEventListener {

    void onFailed(String key, IviDownloadErrorType errorType, Exception exception);

    void onFileDownloaded(DownloadedFileInfo fileInfo);
}
