/*
 * Process handler that does nothing: storage checks and task queries answer false, the path is
 * null, and cancel, setup and DRM calls are ignored.
 */
package ru.valvonex.download.process;

import android.content.Context;

import ru.valvonex.download.task.DownloadTaskListener;

public class EmptyFileDownloadProcessHandler implements IFileDownloadProcessHandler {
    @Override
    public boolean checkStorage(String key, boolean isSdCardWritable) {
        return false;
    }

    @Override
    public boolean isStorageAvailable() {
        return false;
    }

    @Override
    public String getStoragePath(String key) {
        return null;
    }

    @Override
    public void removeCurrentTask() {
    }

    @Override
    public void cancelDownload(String key, boolean paused, boolean isError) {
    }

    @Override
    public void cancelExoTask(String key) {
    }

    /**
     * queryTask and requestTask both return false and never call the given listener.
     */
    @Override
    public boolean queryTask(String videoFile, DownloadTaskListener listener) {
        return false;
    }

    @Override
    public boolean isQueued(String key) {
        return false;
    }

    @Override
    public void setStorageHandler(IDownloadStorageHandler handler) {
    }

    @Override
    public boolean requestTask(String key, DownloadTaskListener listener) {
        return false;
    }

    @Override
    public void setAppVersion(int appVersion) {
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    /**
     * The byte arrays are accepted and dropped unread.
     */
    @Override
    public void initDrm(Context context, byte[] vh, byte[] cuv) {
    }

}
