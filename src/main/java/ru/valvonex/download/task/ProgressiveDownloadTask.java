/*
 * Non-adaptive file task; ContentDownloadTask uses it as its playable sub-task under key plus
 * "_mp4" and relays its events to listeners.
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;

public class ProgressiveDownloadTask extends FileDownloadTask {

  public ProgressiveDownloadTask(final String key, final String contentId,
                                 final String taskName,
                                 final String path,
                                 final boolean isPrefetch,
                                 final boolean isSecure,
                                 final DownloadTaskPool taskPool,
                                 IDownloadsQueue downloadsQueue) {
    // taskName becomes the parent key, so events go to the task pooled under that name; the aux
    // URL is null and the id is 0.
    super(key, contentId, taskName, path, isPrefetch, isSecure, taskPool, downloadsQueue, null, 0);
  }

  @Override
  public boolean isAdaptive() {
    return false;
  }
}
