/*
 * Exposes a core IDownloadTask through the SDK DownloadTaskInfo interface. The task is read on
 * every call, so the values follow the live task. getPriority returns the task's getProgress
 * value.
 */
package ru.valvonex.sdk;

import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.sdk.download.DownloadTaskInfo;

class DownloadTaskInfoAdapter implements DownloadTaskInfo {

    private final IDownloadTask task;

    DownloadTaskInfoAdapter(IDownloadTask task) {
        this.task = task;
    }

    @Override
    public int getPriority() {
        return task.getProgress();
    }

    @Override
    public long getSize() {
        return task.getSize();
    }

    @Override
    public String getKey() {
        return task.getKey();
    }

}
