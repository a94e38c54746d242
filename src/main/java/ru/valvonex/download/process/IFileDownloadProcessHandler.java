/*
 * Declares the download handler's public surface: storage queries, cancelling, status queries and
 * DRM setup.
 */
package ru.valvonex.download.process;

import android.content.Context;

import ru.valvonex.download.task.DownloadTaskListener;

/**
 * Основной обработчик загрузки
 */
public interface IFileDownloadProcessHandler {
    boolean checkStorage(String path, boolean adaptive);

    boolean isStorageAvailable();

    String getStoragePath(String url);

    void removeCurrentTask();

    void cancelDownload(String key, boolean isRemove, boolean isComplete);

    void cancelExoTask(String url);

    boolean queryTask(String url, DownloadTaskListener taskListener);

    boolean isQueued(String key);

    void setStorageHandler(IDownloadStorageHandler downloaderProvider);

    boolean requestTask(String key, DownloadTaskListener taskListener);

    void setAppVersion(int appVersion);

    void setSessionId(String sessionId);

    /**
     * Must run before exo callbacks or license downloads; FilesDownloadProcessHandler rejects null
     * or empty key and iv arrays.
     */
    void initDrm(Context context, byte[] secretKey, byte[] ivKey);
}
