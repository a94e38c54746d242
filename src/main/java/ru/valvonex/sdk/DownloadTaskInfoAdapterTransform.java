/*
 * Wraps each IDownloadTask in a new DownloadTaskInfoAdapter; nothing is pooled, so every call
 * creates a fresh wrapper.
 */
package ru.valvonex.sdk;

import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.sdk.download.DownloadTaskInfo;
import ru.valvonex.utils.Transform;

class DownloadTaskInfoAdapterTransform implements Transform<IDownloadTask, DownloadTaskInfo> {

    @Override
    public DownloadTaskInfo transform(IDownloadTask task) {
        return new DownloadTaskInfoAdapter(task);
    }

}
